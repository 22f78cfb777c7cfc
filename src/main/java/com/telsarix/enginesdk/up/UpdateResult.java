/*
 * Extends the authorization result with the counts and file list of one update run plus the
 * numeric result code. Day queries pass that code to the matching superclass overloads, and
 * deepCopy gives a copy through clone so callers can hold a snapshot.
 */
package com.telsarix.enginesdk.up;

import android.annotation.TargetApi;
import android.os.Build;

public class UpdateResult extends AuthResult implements Cloneable {


	int downCount = 0;
	int totalDownCount = 0;
	int copyCount = 0;
	int totalCopyCount = 0;
	/**
	 * Starts at 2 and is the code handed to the superclass by getAvailableDays and getRemainDays.
	 */
	int authResult = 2;
	String[] updatedFiles = null;

	public UpdateResult() {
		super();
		// Runs after super(), so it overrides whatever value the superclass constructor left.
		remainDays = 0; // set to default value
	}
	
    /**
     * Returns null if clone throws CloneNotSupportedException; the stack trace is printed rather
     * than rethrown.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    UpdateResult deepCopy() {
        UpdateResult upRes = null;

        try {
            upRes = (UpdateResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return upRes;
    }
    
	public int getAuthResult() {
        return authResult;
    }

	@Override
	public int getAvailableDays() {
		return super.getAvailableDays(authResult);
	}

	public int getCopyCount() {
		return copyCount;
	}

	public int getDownCount() {
		return downCount;
	}
	
	@Override
	public int getRemainDays() {
		return super.getRemainDays(authResult);
	}

	public int getTotalCopyCount() {
		return totalCopyCount;
	}

	public int getTotalDownCount() {
		return totalDownCount;
	}

	protected String[] getUpdatedFiles() {
		return updatedFiles;
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("down: ").append(downCount)
				.append("\ntotal down: ").append(totalDownCount)
				.append("\ncopy: ").append(copyCount)
				.append("\ntotal copy: ").append(totalCopyCount)
				.append("\ntotal copy: ").append(totalCopyCount)
				.append("\nauth result: ").append(authResult)
                .append("\nremain days: ").append(getRemainDays())
                .append("\npay type: ").append(payType)
                .append("\nis auto pay: ").append(isAutoPay)
                .append("\nneed user info: ").append(needUserInfo)
                .append("\nalarm level: ").append(alarmLevel)
                .append("\nrestrict day: ").append(restrictDay)
                .append("\nexpire date: ").append(expireDate)
                .append("\nlicense version: ").append(licenseVer);
		
		if (updatedFiles != null) {
			for (String filename : updatedFiles) {
				str.append("\nupdated: ").append(filename);
			}
		}

		// The superclass text is appended last, after the updated file names, one per line.
		str.append("\nauth result : ").append("\n").append(
				super.toString());
		
		return str.toString();
	}
}
