/*
 * Holds string key names for region, version, consent and underage values, plus the numeric codes
 * for underage verification status.
 */
package com.gs.android.menu.model;

public interface ContractsConstant {
    String REGION_GROUP_ID = "region_group_id";
    String REGION_CODE = "region_code";
    String VERSION = "version";

    String CURRENT_REGION_GROUP_ID = "current_region_group_id";
    String CURRENT_REGION_CODE = "current_region_code";
    String CURRENT_REGION_VERSION = "current_region_version";
    String GDPR_NEED_APPLY = "gdpr_need_apply";
    String HAS_CONSENT_FOR_DATA_USAGE = "has_consent_for_data_usage";

    String CURRENT_UNDERAGE_STATUS = "current_underage_status";

    String SIX_DAY_AFTER_TIME_STAMP = "six_day_after_time_stamp";

    String CURRENT_UNDERAGE_SHOW_REFUSE_TIP_COUNT = "current_underage_show_refuse_tip_count";


    /**
     * Four distinct codes from 1 to 4. They differ from ContractsModel's VERIFY/REFUSE/PASS (0, 1,
     * 2), so the two sets can't be swapped for each other.
     */
    interface UnderAgeStatus {
        int VERIFICATION_REFUSED = 1;
        int VERIFICATION_PASSED = 2;
        int VERIFICATION_FAILED = 3;
        int VERIFYING = 4;
    }
}
