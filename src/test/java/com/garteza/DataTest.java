/*
 * Checks SmartMap's typed getters, including what they fall back to when a value is missing or
 * cannot be converted. Also checks how GsonHelper turns JSON text into maps, lists and beans and
 * back again. Unlike the other test classes it does not extend AppCase, so it starts no download
 * server.
 */
package com.garteza;

import com.garteza.rv_adapter.SmartMap;
import com.garteza.util.GsonHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DataTest {

    /**
     * toBean is expected to fill these fields from the JSON keys of the same names.
     */
    static class Rom {
        String name;
        int size;
    }

    @Test
    public void smartMapReadsTypedValuesWithDefaults() {
        // Stores a mix of text, booleans, numbers, a nested map and a list, so the assertions
        // below show each getter converting across these types.
        SmartMap map = SmartMap.Create().set("n", "42").set("d", "1.5").set("word", "abc").set("flag", "true")
                .set("yes", true).set("i", 7).set("empty", "").set("child", SmartMap.Create().set("k", "v"))
                .set("rows", new ArrayList<>(Arrays.asList(SmartMap.Create())));
        assertEquals(42, map.num("n"));
        assertEquals(7, map.num("i"));
        // A missing key gives num's default of -1; when a default is passed, text that is not a
        // number or is empty gives that default (368, 369).
        assertEquals(-1, map.num("missing"));
        assertEquals(3, map.num("word", 3));
        assertEquals(3, map.num("empty", 3));
        assertEquals(1.5, map.double_num("d"), 0);
        assertEquals(1.5f, map.float_num("d"), 0);
        assertEquals(42L, map.long_num("n"));
        // long_num gives 0 for text that is not a number, where num gives -1.
        assertEquals(0L, map.long_num("word"));
        assertEquals("abc", map.str("word"));
        assertEquals("", map.str("missing"));
        // str turns the number 7 into "7" and a missing key into "".
        assertEquals("7", map.str("i"));
        assertTrue(map.is("flag"));
        assertTrue(map.is("yes"));
        // is accepts both the boolean true and the text "true"; any other text is false.
        assertFalse(map.is("word"));
        assertEquals("v", map.map("child").str("k"));
        // Reading a text value as a map gives an empty map, not null.
        assertTrue(map.map("word").isEmpty());
        assertEquals(1, map.mapList("rows").size());
        assertTrue(map.list("missing").isEmpty());
    }

    @Test
    public void gsonHelperKeepsPrimitivesAsTextAndTurnsBadInputEmpty() {
        // Surrounding spaces are allowed. Numbers and booleans are expected back as the strings
        // "1" and "true", objects as SmartMap, and members that are null are dropped (393).
        SmartMap map = GsonHelper.toMap(" {\"a\":1,\"b\":true,\"c\":{\"d\":\"x\"},\"e\":[1,{\"f\":2}],\"g\":null} ");
        assertEquals("1", map.get("a"));
        assertEquals("true", map.get("b"));
        assertEquals("x", map.map("c").str("d"));
        assertEquals(Arrays.asList("1", SmartMap.Create().set("f", "2")), map.list("e"));
        assertFalse(map.containsKey("g"));
        // A top-level array or text that is not JSON gives an empty map instead of throwing.
        assertTrue(GsonHelper.toMap("[1,2]").isEmpty());
        assertTrue(GsonHelper.toMap("not json").isEmpty());
        assertEquals(Arrays.asList("1", "2"), GsonHelper.toList("[1,2]"));
        // Nulls inside an array are dropped, so [1,null,2] gives two items.
        assertEquals(Arrays.asList("1", "2"), GsonHelper.toList("[1,null,2]"));
        assertTrue(GsonHelper.toList("{}").isEmpty());
        // A string is expected back as-is, without quotes.
        assertEquals("abc", GsonHelper.toJson("abc"));
        assertEquals("5", GsonHelper.toJson(5));
        assertEquals(SmartMap.Create().set("k", "v"), GsonHelper.toMap(GsonHelper.toJson(SmartMap.Create().set("k", "v"))));
        Rom rom = GsonHelper.toBean("{\"name\":\"n\",\"size\":3}", Rom.class);
        assertEquals("n", rom.name);
        assertEquals(3, rom.size);
    }
}
