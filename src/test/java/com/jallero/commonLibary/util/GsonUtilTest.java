/*
 * Checks GsonUtil's conversions under Robolectric: a simple bean to JSON and back, stream parsing
 * where a flag picks the result type, and map serialisation that leaves out null values.
 */
package com.jallero.commonLibary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilTest {

    /**
     * Package-private fields with no accessors; Gson reads and writes the fields directly.
     */
    static class Goods {
        String code;
        int count;
    }

    private static InputStream stream(String json) {
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void beanGoesToJsonAndBack() {
        Goods goods = new Goods();
        goods.code = "6901234567892";
        goods.count = 3;
        String json = GsonUtil.convertObject2Json(goods);
        // Fields come out in declaration order, and the int is written without quotes.
        assertEquals("{\"code\":\"6901234567892\",\"count\":3}", json);
        Goods back = GsonUtil.convertJson2Object(json, Goods.class);
        assertEquals("6901234567892", back.code);
        assertEquals(3, back.count);
    }

    @Test
    public void streamConvertsByFlag() {
        Goods goods = (Goods) GsonUtil.convertJson2Object(stream("{\"code\":\"a\"}"), Goods.class, GsonUtil.JSON_JAVABEAN);
        assertEquals("a", goods.code);
        List<?> list = (List<?>) GsonUtil.convertJson2Object(stream("[1,\"b\"]"), List.class, GsonUtil.JSON_LIST);
        // Gson reads untyped JSON numbers as Double, so 1 comes back as 1.0.
        assertEquals(Arrays.asList(1.0, "b"), list);
        Map<?, ?> map = (Map<?, ?>) GsonUtil.convertJson2Object(stream("{\"n\":2}"), Map.class, GsonUtil.JSON_MAP);
        assertEquals(2.0, map.get("n"));
        try {
            // Asking for Map.class under the JSON_LIST flag is expected to throw
            // NullPointerException.
            GsonUtil.convertJson2Object(stream("[1]"), Map.class, GsonUtil.JSON_LIST);
            fail("a class that does not fit the flag gives no type");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void mapToJsonSkipsNullValues() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("appid", "liningpod");
        // The null entry is expected to be dropped rather than written as "token":null.
        map.put("token", null);
        assertEquals("{\"appid\":\"liningpod\"}", GsonUtil.MapToJSON(map));
    }
}
