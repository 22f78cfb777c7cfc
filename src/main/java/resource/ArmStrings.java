package resource;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the string ids of the ARM error screen (cheshirecat.ArmActivity), in res/values/arm.xml. */
public final class ArmStrings {
    private ArmStrings() {
    }

    public static final int databaseErrorCause = R.string.arm_database_error_cause;
    public static final int databaseErrorSolution = R.string.arm_database_error_solution;
    public static final int networkErrorCause = R.string.arm_network_error_cause;
    public static final int networkErrorSolution = R.string.arm_network_error_solution;
    public static final int airplaneModeSolution = R.string.arm_airplane_mode_solution;
    public static final int licenseExpiredCause = R.string.arm_license_expired_cause;
    public static final int serviceDisabledCause = R.string.arm_service_disabled_cause;
    public static final int serviceDisabledSolution = R.string.arm_service_disabled_solution;
    public static final int accountInfoFailedCause = R.string.arm_account_info_failed_cause;
    public static final int accountErrorSolution = R.string.arm_account_error_solution;
    public static final int signInRequiredCause = R.string.arm_sign_in_required_cause;
    public static final int runStoreCause = R.string.arm_run_store_cause;
    public static final int runStoreSolution = R.string.arm_run_store_solution;
    public static final int deviceInfoNotFoundCause = R.string.arm_device_info_not_found_cause;
    public static final int deviceInfoNotFoundSolution = R.string.arm_device_info_not_found_solution;
    public static final int internalErrorCause = R.string.arm_internal_error_cause;
    public static final int internalErrorSolution = R.string.arm_internal_error_solution;
    public static final int oldVersionCause = R.string.arm_old_version_cause;
    public static final int oldVersionSolution = R.string.arm_old_version_solution;
    public static final int defaultErrorCause = R.string.arm_default_error_cause;
    public static final int defaultErrorSolution = R.string.arm_default_error_solution;
    public static final int defaultApplicationName = R.string.arm_default_application_name;
    public static final int runStoreBottomMessage = R.string.arm_run_store_bottom_message;
    public static final int signInRequiredBottomMessage = R.string.arm_sign_in_required_bottom_message;
    public static final int storeNotExistBottomMessage = R.string.arm_store_not_exist_bottom_message;
    public static final int buttonOk = R.string.arm_button_ok;
    public static final int buttonCancel = R.string.arm_button_cancel;
    public static final int buttonYes = R.string.arm_button_yes;
    public static final int buttonNo = R.string.arm_button_no;
    public static final int fadeOutMessage = R.string.arm_fade_out_message;
    public static final int loginFailedCause = R.string.arm_login_failed_cause;
    public static final int loginSuccessMessage = R.string.arm_login_success_message;
}
