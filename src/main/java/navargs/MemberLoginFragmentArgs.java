package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * MemberLoginFragment's navigation argument (the "mbrId" string the *Directions toMemberLoginFragment actions put
 * in the bundle), read by androidx.navigation's navArgs() through fromBundle.
 */
public class MemberLoginFragmentArgs implements NavArgs {

    @NonNull
    private final String mbrId;

    public MemberLoginFragmentArgs(@NonNull String mbrId) {
        this.mbrId = mbrId;
    }

    @NonNull
    public static MemberLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(MemberLoginFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("mbrId")) {
            throw new IllegalArgumentException("Required argument \"mbrId\" is missing and does not have an android:defaultValue");
        }
        String mbrId = bundle.getString("mbrId");
        if (mbrId == null) {
            throw new IllegalArgumentException("Argument \"mbrId\" is marked as non-null but was passed a null value.");
        }
        return new MemberLoginFragmentArgs(mbrId);
    }

    @NonNull
    public String getMbrId() {
        return mbrId;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("mbrId", mbrId);
        return bundle;
    }
}
