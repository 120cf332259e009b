/*
 * Holds request field keys as string constants, plus four int flag values. Each string value is
 * the lower snake_case form of its constant name, with two exceptions: USER_ID is "userId" and
 * COMPANY_TYPE is "c_type". So check the value before assuming a key follows the naming rule.
 * Several keys share a Chinese label but send different names. DELIVERY_TIME and DELIVERY_DEADLINE
 * are both labelled 交货期, and CASH_DEPOSIT_RATIO and EXTRA_CASH_DEPOSIT_RATIO share 保证金比例. Choose
 * by value, not label.
 */
package com.jallero.commonLibary.module.http.model;

/**
 * 网络请求相关字段
 */

public class Constants {
    /**
     * These are compile-time constants, so Java inlines them into callers. Changing a value here
     * only takes effect once those callers are rebuilt.
     */
    public static final String REGISTER_ID = "register_id";
    //  企业类型
    public static final String COMPANY_TYPE = "c_type";

    /**
     * COMPANY_ID and COMPANY_TYPE are separate keys; only the id key spells out its name in the
     * value.
     */
    public static final String COMPANY_ID = "company_id";


    //  用户名
    public static final String USER_NAME = "user_name";

    //  用户id
    public static final String USER_ID = "userId";

    //  角色
    public static final String ROLE_ID = "role_id";

    //  收货方id
    public static final  String CONSIGNEE_ID = "consignee_id";

    //  卖家
    public static final String SELLER_ID = "seller_id";

    //  合同份数
    public static final String CONTRACT_COPIES = "contract_copies";

    //重点关注
    //  质押id
    public static final String PLEDGE_ID = "pledge_id";

    //  保证金比例
    public static final String CASH_DEPOSIT_RATIO = "cash_deposit_ratio";

    //  质押物折扣率
    public static final String PLEDGE_RATE = "pledge_rate";

    //  是否需要监管
    public static final String IS_PLEDGE = "is_pledge";

    //  借款附加协议
    public static final String LOAN_AGREEMENT_ID = "loan_agreement_id";

    //  质押附加协议
    public static final String PLEDGE_AGREEMENT_ID = "pledge_agreement_id";

    //  最近监管天数
    public static final String SUPERVISE_DAY = "supervise_day";

    //  总抵借款金额
    public static final String TOTAL_BORROW_MONEY = "total_borrow_money";

    /**
     * INVOICE_TIME, INVOICE_TYPE and INVOICE_WAY are three separate keys that differ only in their
     * suffix.
     */
    public static final String INVOICE_TIME = "invoice_time";

    //  监管费折扣率
    public static final String SUPERVISE_SERVICE_TATIO = "supervise_service_tatio";

    //  监管开始日期
    public static final String SUPERVISE_START_DATE = "supervise_start_date";

    /**
     * Pairs with SUPERVISE_START_DATE by name only. Nothing here ties the two together or checks
     * their order.
     */
    public static final String SUPERVISE_END_DATE = "supervise_end_date";

    //  监管费率
    public static final String SERVICE_RATIO = "service_ratio";

    //信用保证金比例
    public static final String CREDIT_MONEY = "credit_money";

    //  发票类型
    public static final String INVOICE_TYPE = "invoice_type";

    //  交易币种
    public static final String CURRENCY = "currency";

    //  贷款协议开始时间
    public static final String LOAN_START_DATE = "loan_start_date";

    //  账单编号
    public static final String BILL_NO = "bill_no";

    //如果传1， 则实质补单的状态
    public static final int HAS_SUPPLEMENT = 1;

    //      当前不是实质补单的状态
    public static final int NO_SUPPLEMENT = 0;

    public static final String SIGNED_AT = "signed_at";

//  付款方式
    public static final String REPAY_WAY = "repay_way";

//  贷款协议结束时间
    public static final String LOAN_END_DATE = "loan_end_date";

    /**
     * EXPIRY_DATE has no start counterpart, unlike the LOAN_, CONTRACT_ and SUPERVISE_ date pairs.
     */
    public static final String EXPIRY_DATE = "expiry_date";

    //  收货单位地址
    public static final String DELIVERY_COMPANY_ADDRESS  = "delivery_company_address";

    //  物流承担
    public static final String LOGISTICS_ASSUME = "logistics_assume";

    //  贴水
    public static final String POOR_POUNDS = "poor_pounds";

    //  付款日
    public static final String PAY_TIME = "pay_time";

    //  返利基数
    public static final String REBATE_BASE = "rebate_base";

    //  交货期
    public static final String DELIVERY_TIME = "delivery_time";

    //  物流方式
    public static final String TRANSPORT_WAY = "transport_way";

    public static final String WAREHOUSE_ID = "warehouse_id";

//  返利比率
    public static final String REBATE_SCALE = "rebate_scale";

//  合同开始时间
    public static final String CONTRACT_START_DATE = "contract_start_date";

    /**
     * FEEDBACK_TIME is a plain key like the other _TIME entries; no format for its value is set
     * here.
     */
    public static final String FEEDBACK_TIME = "feedback_time";

//  传1为自提， 0为物流
    public static final String IS_ZITI = "is_ziti";

//  合同结束时间
    public static final String CONTRACT_END_DATE = "contract_end_date";

//  重点关注
//  交货方id
    public static final String DELIVERY_COMPANY_ID = "delivery_company_id";

//  资金来源
    public static final String CAPITAL_SOURCE = "capital_source";

    /**
     * INVOICE_WAY is distinct from INVOICE_TYPE even though both describe invoices.
     */
    public static final String INVOICE_WAY = "invoice_way";

//    合约中心
    public static final String ORDER_TYPE = "order_type";
    /**
     * These int values are listed under ORDER_TYPE: 0 for purchase and 1 for sale. HAS_SUPPLEMENT
     * and NO_SUPPLEMENT reuse the same 0 and 1, so the meaning of a number depends on the key it
     * goes with.
     */
    public static final int ORDER_PURCHASE = 0;
    public static final int ORDER_SALE = 1;

//  交货期
    public static final String DELIVERY_DEADLINE = "delivery_deadline";

//   交货方式
    public static final String DELIVERY_WAY = "delivery_way";

    /**
     * Differs from DELIVERY_COMPANY_ADDRESS, "delivery_company_address", only by the company part.
     */
    public static final String DELIVERY_ADDRESS = "delivery_address";

//  质押名称
    public static final String PLEDGE_NAME = "pledge_name";

//  买家id
    public static final String PURCHASERS_ID = "purchasers_id";

//  贸易规则id
    public static final String TRADE_RULE_ID = "trade_rule_id";

//  手续费比例
    public static final String TRADE_FEE_RATIO = "trade_fee_ratio";

//  保证金比例
    public static final String EXTRA_CASH_DEPOSIT_RATIO = "extra_cash_deposit_ratio";

//  交货期天数
    public static final String EXTRA_DELIVERY_DEADLINE = "extra_delivery_deadline";

//  交货方式
    public static final String EXTRA_DELIVERY_WAY = "extra_delivery_way";

//  上架服务类型
    public static final String EXTRA_SERVICE_WAY = "extra_service_way";

//  时间类型
    public static final String EXTRA_TIME_UNIT = "extra_time_unit";
//  时间类型 期限
    public static final String EXTRA_TIME_LIMIT = "extra_time_limit";

//  预付款比例
    public static final String EXTRA_PREPAYMENT_RATIO = "extra_prepayment_ratio";

//  附加协议模板
    public static final String TEMPLATE_ID = "template_id";

//    是否设置模板
    public static final String IS_EXTRA_TEMPLATE = "is_extra_template";

//    附加模板id
    public static final String EXTRA_TEMPLATE_ID = "extra_template_id";

//  税率
    public static final String TAX_RATE = "tax_rate";

//  付款方式
    public static final String PAY_TYPE_NAME = "pay_type_name";

    /**
     * Pairs with PAY_TYPE_NAME above. REPAY_WAY shares the same Chinese label but is a different
     * key.
     */
    public static final String PAY_TYPE_ID = "pay_type_id";


}
