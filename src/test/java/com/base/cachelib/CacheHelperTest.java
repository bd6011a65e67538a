package com.base.cachelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {

    @Before
    public void setUp() {
        CacheInstaller.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepsWhatItIsGivenUntilOverwritten() {
        // as FeatureFlagsAPI saves and reads the flag JSON
        CacheHelper.getInstance().putDiskCache("feature_flag_config", "{\"a\":\"1\"}", -1L, null);
        assertEquals("{\"a\":\"1\"}", CacheHelper.getInstance().getDiskCache("feature_flag_config", String.class));

        CacheHelper.getInstance().putDiskCache("feature_flag_config", "{\"a\":\"2\"}", -1L, null);
        assertEquals("{\"a\":\"2\"}", CacheHelper.getInstance().getDiskCache("feature_flag_config", String.class));
        assertNull(CacheHelper.getInstance().getDiskCache("missing", String.class));
    }

    @Test
    public void expiresWhatHasAnExpiry() throws Exception {
        CacheHelper.getInstance().putDiskCache("short", "v", 1L, TimeUnit.SECONDS);
        assertEquals("v", CacheHelper.getInstance().getDiskCache("short", String.class));
        Thread.sleep(1100);
        assertNull(CacheHelper.getInstance().getDiskCache("short", String.class));
    }
}
