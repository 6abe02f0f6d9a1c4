/*
 * Reads every phone-number row from the contacts provider into maps keyed "name" and "phone". The
 * provider returns one row per number, so a contact with several numbers gives several maps.
 */
package com.bralevo.broker.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 读取手机通讯录（需要 READ_CONTACTS）
 */
public class ContactsEngine {

    /** 每项含 "name"、"phone" */
    public static List<HashMap<String, String>> getAllContacts(Context context) {
        List<HashMap<String, String>> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // A null cursor gives an empty list rather than null.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String phone = cursor.getString(1);
                HashMap<String, String> map = new HashMap<>();
                map.put("name", cursor.getString(0));
                // Whitespace and hyphens are removed: "138 0000-0000" becomes "13800000000". A
                // null number stays null.
                map.put("phone", phone == null ? null : phone.replaceAll("[\\s-]", ""));
                list.add(map);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return list;
    }
}
