package com.gs.android.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gs.android.base.config.GameModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSpUtilsTest {

    @Test
    public void absentKeysReadAsTheDefaultsCallersTest() {
        GameModel.setApplicationContext(RuntimeEnvironment.getApplication());
        GameSpUtils sp = GameSpUtils.getInstance();

        // GameSDKImpl sends region_group_id only when getInt(key) >= 0.
        assertTrue(sp.getInt("current_region_group_id") < 0);
        assertEquals(0, sp.getInt("current_underage_show_refuse_tip_count", 0));
        assertEquals("", sp.getString("current_region_code"));
        assertFalse(sp.getBoolean("gdpr_need_apply"));
        assertEquals(0L, sp.getLong("six_day_after_time_stamp"));

        sp.putInt("current_region_group_id", 0);
        assertEquals(0, sp.getInt("current_region_group_id"));
        sp.putLong("six_day_after_time_stamp", 5L);
        sp.remove("six_day_after_time_stamp");
        assertEquals(0L, sp.getLong("six_day_after_time_stamp"));
    }
}
