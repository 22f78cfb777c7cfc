/*
 * Holds the device, service and caller details of one request and renders them into one of five
 * User-Agent string layouts. buildForProtocol picks the layout in a fixed order. First, the two
 * signing-related request types are rebuilt from a copy with fixed OS version and model name.
 * Because that copy already carries those values, the guard fails on it and the recursion stops
 * after one level. Then the simple-header flag, two sets of caller names, and whether service and
 * caller match decide among the private computed properties. Each layout is rebuilt by its getter
 * on every read, so nothing is cached.
 */
package app.httpheaders

import app.crypto.AuthRequestType

class UserAgent(
    private var osVersion: String,
    private var adminModelName: String,
    private val resolution: String,
    private val dpi: Int,
    private val isRootedDevice: Boolean,
    private val serviceName: String,
    private val servicePackageName: String,
    private val serviceVersionName: String,
    private val serviceVersionCode: Long,
    private val callerServiceName: String,
    private val callerPackageName: String,
    private val callerVersionName: String,
    private val callerVersionCode: Long,
    private val isOSCSystemApp: Boolean,
    private val isOSSSystemApp: Boolean
) {
    /**
     * flagFormatter maps true to E and false to D. fullAgent applies it to isOSSSystemApp after
     * the service version and to isOSCSystemApp after the caller version. partialAgent applies
     * only the service one.
     */
    companion object {
        // boolean을 검사해서 문자열로 된 형식을 뱉어주는 클래스 변수 형태의 lambda
        private val flagFormatter = { isSystemFlagged: Boolean -> if (isSystemFlagged) "E" else "D" }
    }

    // 루팅 단말이면 R 아니면 공백
    private val rootSuffix
        get() = if (isRootedDevice) "R" else ""

    // Samsung-Apps / Samsung-InApp 전용 UA
    private val goDeviceAgent: String
        get() {
            // Ignores osVersion and adminModelName and uses a fixed Android/2.1 prefix with a
            // literal device token. Example: resolution 1080x1920, dpi 480, service svc 1.0 code
            // 10, rooted, gives Android/2.1 (GODEVICE;resolution=1080x1920;dpi=480) svc/1.0R
            // (pkg/10) followed by the caller part.
            val builder = StringBuilder()
                .append("Android/2.1 (GODEVICE;")
                .append("resolution=").append(resolution).append(";")
                .append("dpi=").append(dpi).append(") ")
                .append(serviceName).append("/").append(serviceVersionName)
                .append(rootSuffix) // 루팅 정보
                .append(" (").append(servicePackageName)
                .append("/").append(serviceVersionCode).append(") ")
                .append(callerServiceName).append("/")
                .append(callerVersionName).append(rootSuffix) // 루팅 정보
                .append(" (").append(callerPackageName).append("/").append(callerVersionCode)
                .append(")")
            return builder.toString()
        }

    // OneStore-SC3 한정 UA
    private val fullAgent: String
        get() {
            // Example: on a rooted device with a system-app service, the service part reads
            // name/1.2RE (pkg/12). A non-system caller on the same device reads name/3.4RD
            // (pkg/34), since rootSuffix precedes the flag.
            val builder = StringBuilder()
                .append("Android/").append(osVersion).append(" (")
                .append(adminModelName).append(";")
                .append("resolution=").append(resolution).append(";")
                .append("dpi=").append(dpi).append(") ")
                .append(serviceName).append("/").append(serviceVersionName)
                .append(rootSuffix) // 루팅 정보
                .append(flagFormatter(isOSSSystemApp))
                .append(" (").append(servicePackageName)
                .append("/").append(serviceVersionCode).append(") ")
                .append(callerServiceName).append("/")
                .append(callerVersionName).append(rootSuffix) // 루팅 정보
                .append(flagFormatter(isOSCSystemApp))
                .append(" (").append(callerPackageName).append("/").append(callerVersionCode)
                .append(")")
            return builder.toString()
        }

    private val partialAgent: String
        get() {
            // Follows fullAgent for the service part, but the caller version gets only the root
            // suffix and no E/D flag.
            val builder = StringBuilder()
                .append("Android/").append(osVersion).append(" (")
                .append(adminModelName).append(";")
                .append("resolution=").append(resolution).append(";")
                .append("dpi=").append(dpi).append(") ")
                .append(serviceName).append("/").append(serviceVersionName)
                .append(rootSuffix) // 루팅 정보
                .append(flagFormatter(isOSSSystemApp))
                .append("  (").append(servicePackageName)
                .append("/").append(serviceVersionCode).append(") ")
                .append(callerServiceName).append("/")
                .append(callerVersionName).append(rootSuffix) // 루팅 정보
                .append(" (").append(callerPackageName).append("/").append(callerVersionCode)
                .append(")")
            return builder.toString()
        }

    // simple header용 간단한 UA
    private val lightAgent: String
        get() {
            // The only layout with no rootSuffix, no E/D flags and no caller details. It ends
            // right after the service package and version code.
            val builder = StringBuilder()
                .append("Android/").append(osVersion).append(" (")
                .append(adminModelName).append(";")
                .append("resolution=").append(resolution).append(";")
                .append("dpi=").append(dpi).append(") ")
                .append(serviceName).append("/").append(serviceVersionName)
                .append("}  (").append(servicePackageName)
                .append("/").append(serviceVersionCode).append(") ")
            return builder.toString()
        }

    private val shortAgent: String
        get() {
            // Describes the service alone, because it is chosen only when the caller is the same
            // app. It adds the root suffix but no E/D flags.
            val builder = StringBuilder()
                .append("Android/").append(osVersion).append(" (")
                .append(adminModelName).append(";")
                .append("resolution=").append(resolution).append(";")
                .append("dpi=").append(dpi).append(") ")
                .append(serviceName).append("/").append(serviceVersionName)
                .append(rootSuffix) // 루팅 정보
                .append(" (").append(servicePackageName)
                .append("/").append(serviceVersionCode).append(")")
            return builder.toString()
        }

    // 호출되는 프로토콜 타입에 따라서 다르게 만들어줘야하는 케이스
    fun buildForProtocol(protocolType: AuthRequestType, isSimpleHeader: Boolean): String {
        // 1. APK 서명 관련 요청에는 OS 버전과 모델명을 고정값으로 바꾼다
        if ((protocolType == AuthRequestType.ApkSignedHash || protocolType == AuthRequestType.AppPlayerCheck) &&
            (osVersion != "2.1" || adminModelName != "SecureDevice")
        ) {
            // This builds from a copy that carries the fixed values, so this instance keeps its
            // own OS version and model name for later builds, equals, hashCode and toString.
            return UserAgent(
                "2.1", "SecureDevice", resolution, dpi, isRootedDevice,
                serviceName, servicePackageName, serviceVersionName, serviceVersionCode,
                callerServiceName, callerPackageName, callerVersionName, callerVersionCode,
                isOSCSystemApp, isOSSSystemApp
            ).buildForProtocol(protocolType, isSimpleHeader)
        }
        // 2. simple header
        if (isSimpleHeader) {
            // Checked before any caller-name test, so a simple-header request gets lightAgent even
            // from the callers matched below.
            return lightAgent
        }
        // 3. Samsung-Apps / Samsung-InApp 호출
        if ("Samsung-Apps" == callerServiceName || "Samsung-InApp" == callerServiceName) {
            // Exact, case-sensitive match on two fixed caller names. It is tested before the
            // same-app check, so these callers get this layout even when they match the service.
            return goDeviceAgent
        }

        // Here both name and package compare ignoring case, unlike the exact caller-name checks.
        // Example: service and caller both named foo, with packages a.b and A.B, give shortAgent.
        // A matching name with a different package falls through.
        return if (serviceName.equals(callerServiceName, ignoreCase = true) &&
            servicePackageName.equals(callerPackageName, ignoreCase = true)
        ) {
            // 4. 서비스와 호출자가 같은 앱
            shortAgent
        } else if ("OneStore-SC3" == callerServiceName) {
            // 5. OneStore-SC3 호출
            fullAgent
        } else {
            // 6. 그 밖의 호출
            partialAgent
        }
    }

    /**
     * All fifteen constructor values are compared.
     */
    override fun equals(other: Any?): Boolean {
        // The same-reference check comes first. A null or non-UserAgent argument fails the
        // is-check and returns false.
        if (this === other) return true
        if (other !is UserAgent) return false

        if (osVersion != other.osVersion) return false
        if (adminModelName != other.adminModelName) return false
        if (resolution != other.resolution) return false
        if (dpi != other.dpi) return false
        if (isRootedDevice != other.isRootedDevice) return false
        if (serviceName != other.serviceName) return false
        if (servicePackageName != other.servicePackageName) return false
        if (serviceVersionName != other.serviceVersionName) return false
        if (serviceVersionCode != other.serviceVersionCode) return false
        if (callerServiceName != other.callerServiceName) return false
        if (callerPackageName != other.callerPackageName) return false
        if (callerVersionName != other.callerVersionName) return false
        if (callerVersionCode != other.callerVersionCode) return false
        if (isOSCSystemApp != other.isOSCSystemApp) return false
        return isOSSSystemApp == other.isOSSSystemApp
    }

    // boolean 값까지 모두 포함해야 다른 인스턴스가 같은 값으로 취급되지 않는다.
    override fun hashCode(): Int {
        // The fields are folded in the same order as equals with multiplier 31, so equal instances
        // always produce equal hashes.
        var result = osVersion.hashCode()
        result = 31 * result + adminModelName.hashCode()
        result = 31 * result + resolution.hashCode()
        // dpi is an Int and is added directly, which equals what its hashCode would return.
        result = 31 * result + dpi
        result = 31 * result + isRootedDevice.hashCode()
        result = 31 * result + serviceName.hashCode()
        result = 31 * result + servicePackageName.hashCode()
        result = 31 * result + serviceVersionName.hashCode()
        // Long.hashCode folds the high and low 32 bits together, so version codes above the Int
        // range still affect the result.
        result = 31 * result + serviceVersionCode.hashCode()
        result = 31 * result + callerServiceName.hashCode()
        result = 31 * result + callerPackageName.hashCode()
        result = 31 * result + callerVersionName.hashCode()
        result = 31 * result + callerVersionCode.hashCode()
        result = 31 * result + isOSCSystemApp.hashCode()
        result = 31 * result + isOSSSystemApp.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints every constructor value, including the root and system-app flags, in constructor
        // order without masking any of them.
        return "UserAgent(osVersion=" + osVersion + ", adminModelName=" + adminModelName +
                ", resolution=" + resolution + ", dpi=" + dpi + ", isRootedDevice=" + isRootedDevice +
                ", serviceName=" + serviceName + ", servicePackageName=" + servicePackageName +
                ", serviceVersionName=" + serviceVersionName + ", serviceVersionCode=" + serviceVersionCode +
                ", callerServiceName=" + callerServiceName + ", callerPackageName=" + callerPackageName +
                ", callerVersionName=" + callerVersionName + ", callerVersionCode=" + callerVersionCode +
                ", isOSCSystemApp=" + isOSCSystemApp + ", isOSSSystemApp=" + isOSSSystemApp + ")"
    }
}
