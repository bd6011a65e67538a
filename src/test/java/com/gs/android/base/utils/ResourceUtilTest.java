package com.gs.android.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void findsANameAndAnswersZeroForAnAbsentOne() {
        int id = ResourceUtil.getStringId(context, "gs_string_user_agreement");
        assertNotEquals(0, id);
        assertEquals("User Agreement", context.getString(id));
        assertNotEquals(0, ResourceUtil.getLayoutId(context, "layout_message_dialog"));
        assertEquals(0, ResourceUtil.getStringId(context, "gs_no_such_string"));
        assertEquals(0, ResourceUtil.getId(context, "gs_no_such_id"));
    }
}
