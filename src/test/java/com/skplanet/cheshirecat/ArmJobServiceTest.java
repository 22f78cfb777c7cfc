package com.skplanet.cheshirecat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;

/**
 * The registration retry job ArmReceiver schedules: it asks ROProvider for the boot registration and, while that fails
 * (here ROProvider gives nothing from API 29), asks to be run again until the expiry time in its extras has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmJobServiceTest {

    @Test
    public void retriesAFailedRegistrationOnlyUntilItsTimeIsUp() throws Exception {
        ArmJobService early = Robolectric.setupService(ArmJobService.class);
        early.onStartJob(job(System.currentTimeMillis() + 5 * 60 * 1000));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(early).getIsJobFinished());
        assertTrue(shadowOf(early).getIsRescheduleNeeded());

        ArmJobService late = Robolectric.setupService(ArmJobService.class);
        late.onStartJob(job(System.currentTimeMillis() - 1));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(late).getIsJobFinished());
        assertFalse(shadowOf(late).getIsRescheduleNeeded());
    }

    /** The parameters the system gives a job with these extras (JobParameters has no public constructor). */
    private static JobParameters job(long expiredTime) throws Exception {
        PersistableBundle extras = new PersistableBundle();
        extras.putLong("ARMJOBSERVICE_EXPIRED_TIME", expiredTime);
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length < 3) continue;
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == PersistableBundle.class) args[i] = extras;
                else if (types[i] == int.class) args[i] = 1;
                else if (types[i] == boolean.class) args[i] = false;
            }
            c.setAccessible(true);
            return (JobParameters) c.newInstance(args);
        }
        throw new IllegalStateException("no JobParameters constructor");
    }
}
