package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralevo.broker.utils.NumberFromatUtils;
import com.bralevo.wallet.widget.CharacterParser;

import org.junit.Test;

/**
 * Rules of the shared helpers that the parts' jobs rest on.
 */
public class SharedRulesTest extends BrokerTestCase {

    @Test
    public void characterParserGivesPinyinWhoseFirstLetterSortsContacts() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangsan", parser.getSelling("张三"));
        assertEquals("lv", parser.getSelling("吕"));
        assertEquals("Tom", parser.getSelling("Tom"));
        assertEquals("1", parser.getSelling("1号").substring(0, 1));
        assertTrue(parser.getSelling("王小明").startsWith("wang"));
    }

    @Test
    public void parseMoneyRoundsToCentsAndTheModePicksTheSign() {
        assertEquals("+12.35", NumberFromatUtils.parseMoney(12.345, -1));
        assertEquals("-3.00", NumberFromatUtils.parseMoney(-3, -1));
        assertEquals("0.10元", NumberFromatUtils.parseMoney(0.1, 0));
        assertEquals("￥0.00", NumberFromatUtils.parseMoney(0, 1));
        assertEquals("1234.50", NumberFromatUtils.parseMoney(1234.5, 4));
    }
}
