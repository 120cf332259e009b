/*
 * Lets the user type a barcode by hand and hands it back to whichever activity started this one.
 * Submit sends it only when the field is not empty. Back and change both close the screen without
 * setting a result, so the caller receives the default cancelled result and no barcode.
 */
package com.jallero.liningpod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jallero.commonLibary.util.MyToast;

/**
 * @description <p>输入条码</p>
 */

public class InputActivity extends AppCompatActivity {

    private ImageButton btBack;
    private EditText etBarcode;
    private TextView btSubmit;
    private TextView btChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        btBack = (ImageButton) findViewById(R.id.button_back);
        etBarcode = (EditText) findViewById(R.id.et_barcode);
        btSubmit = (TextView) findViewById(R.id.bt_submit);
        btChange = (TextView) findViewById(R.id.bt_change);

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast asking for the product barcode and keeps the screen
                // open. The field is read again below rather than cached, so the value sent is
                // whatever is in the field at the moment of the tap.
                if (TextUtils.isEmpty(etBarcode.getText().toString())) {
                    MyToast.show("请输入商品条码");
                } else {
                    Intent intent = new Intent();
                    // The extra key "resultString" is the same key MainActivity.onActivityResult
                    // reads.
                    intent.putExtra("resultString", etBarcode.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Does the same as the back button.
        btChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
