/*
 * Records, at fixed integer slots of ST.n, the class names, field names and one method name of
 * several engine classes. For each class it builds a throwaway instance filled with recognisable
 * sample values, walks the declared fields by reflection and identifies each field by comparing
 * its value with the sample it was given, so the names come from the loaded classes rather than
 * from literals. set() needs ST.n to exist first and can succeed only once, because setName
 * rejects a slot that is already filled.
 */
package com.telsarix.enginesdk.rc;

import android.content.Context;

import com.telsarix.enginesdk.DummyContext;
import com.telsarix.enginesdk.SDKUtils;
import com.telsarix.enginesdk.ST;
import com.telsarix.enginesdk.SymIndex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * RC에 필요한 Symbol을 관리하는 클래스
 *
 */
public class RCSymTable {
	/**
	 * 필드의 심볼을 설정
	 * @throws InstantiationException 최초 RC 클래스 엔진 로딩시 심볼 초기화 오류인 경우 발생
	 */
	public static void set() throws InstantiationException{
		// This call sits outside the try blocks, so a missing ST.n or a taken slot escapes as
		// IllegalStateException or IllegalArgumentException rather than InstantiationException.
		setName(41, RootCheckElement.class.getName());

		// The comparisons below rely on each compared sample value appearing in only one field, so
		// the else-if chain tags each field at most once.
		RootCheckElement rce = new RootCheckElement(
				new DummyContext(), 100, 101,102, new HashMap<String, String>(), 103, SDKUtils.randomString(10), 104, true, -1, false);

		try {
			for(Field f: RootCheckElement.class.getDeclaredFields()) {
				f.setAccessible(true);
				Object temp = f.get(rce);
				// Reference fields are matched by identity, and f.get boxes primitive fields,
				// which is why numbers and booleans are compared through Integer.valueOf or
				// Boolean.valueOf with equals.
				if (temp == rce.context) {
					setName(42, f.getName());
				} else if (Integer.valueOf(rce.options).equals(temp)) {
					setName(43, f.getName());
				} else if (Integer.valueOf(rce.interval).equals(temp)) {
					setName(44, f.getName());
				} else if (Integer.valueOf(rce.checkScopes).equals(temp)) {
					setName(45, f.getName());
				} else if (rce.checkPropertyMap == temp) {
			        setName(141, f.getName());
				} else if (Integer.valueOf(rce.blindDetectionLogOn).equals(temp)) {
			        setName(185, f.getName());
				} else if (rce.originalRequestor == temp) {
			        setName(195, f.getName());
				} else if (Integer.valueOf(rce.blindPurpose).equals(temp)) {
			        setName(196, f.getName());
				} else if (Boolean.valueOf(rce.remoteFilterFlag).equals(temp)) {
			        setName(240, f.getName());
				} else if (Integer.valueOf(rce.serviceNumber).equals(temp)) {
			        setName(241, f.getName());
				} else if (Boolean.valueOf(rce.multiCheckFlag).equals(temp)) {
			        setName(248, f.getName());
				}
			}
		} catch (Throwable e) {
			// Any failure inside the loop, including setName finding a slot already filled, is
			// rethrown as InstantiationException naming the class.
			throw new InstantiationException("Cannot get symbol of " 
					+ RootCheckElement.class.getName() + e.toString());
		}

		setName(46, RootCheckInfo.class.getName());

		// The two strings are freshly generated, so an identity match with == cannot hit another
		// field holding an equal literal.
		RootCheckInfo rci = new RootCheckInfo(); 
		rci.ruleID = 100;
		rci.description = SDKUtils.randomString(10);
		rci.detectedType = 101;
		rci.reason = 102;
		rci.extra = SDKUtils.randomString(10);

		try {
			for(Field f: RootCheckInfo.class.getDeclaredFields()) {
				f.setAccessible(true);

				Object temp = f.get(rci);
				if (Integer.valueOf(rci.ruleID).equals(temp)) {
					setName(47, f.getName());
				} else if (temp == rci.description) {
					setName(48, f.getName());
				} else if ( Integer.valueOf(rci.detectedType).equals(temp)) {
					setName(49, f.getName());
				} else if ( Integer.valueOf(rci.reason).equals(temp)) {
					setName(133, f.getName());
				} else if (temp == rci.extra) {
					setName(242, f.getName());
				}
			}
		} catch (Throwable e) {
			throw new InstantiationException("Cannot get symbol of " 
					+ RootCheckInfo.class.getName() + e.toString());
		}

		setName(50, AppCheck.class.getName());

		// Static fields such as UNSAFE also appear in getDeclaredFields, but their values (997
		// here) do not equal 100 or the random description, so they are not recorded.
		AppCheck ac = new AppCheck();
		ac.result = 100;
		ac.description = SDKUtils.randomString(10);

		try {
			for(Field f: AppCheck.class.getDeclaredFields()) {
				f.setAccessible(true);

				Object temp = f.get(ac);
				if (Integer.valueOf(ac.result).equals(temp)) {
					setName(51, f.getName());
				} else if (temp == ac.description) {
					setName(52, f.getName());
				} 
			}
		} catch (Throwable e) {
			throw new InstantiationException("Cannot get symbol of " 
					+ AppCheck.class.getName() + e.toString());
		}

		setName(103, TamperDetectionElement.class.getName());

		TamperDetectionElement tde = new TamperDetectionElement();
		tde.context = new DummyContext();

		try {
			for (Field f : TamperDetectionElement.class.getDeclaredFields()) {
				f.setAccessible(true);

				Object temp = f.get(tde);
				if (temp == tde.context) {
					setName(104, f.getName());
				}
			}
		} catch (Throwable e) {
			throw new InstantiationException("Cannot get symbol of "
					+ TamperDetectionElement.class.getName() + e.toString());
		}
		
		setName(218, AppListElement.class.getName());

        // Type 0 is the sample value, so the only Integer field equal to 0 is taken as the type
        // field.
        AppListElement ale = new AppListElement(new DummyContext(), 0);

        try {
            for(Field f: AppListElement.class.getDeclaredFields()) {
                f.setAccessible(true);

                Object temp = f.get(ale);
                if (temp == ale.context) {
                    setName(219, f.getName());
                } else if (Integer.valueOf(ale.type).equals(temp)) {
                    setName(220, f.getName());
                } 
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of " 
                    + AppListElement.class.getName() + e.toString());
        }
		
		setName(246, RemoteviewStatusChecker.class.getName());

		// The annotation carries the slot number, 247, which the loop below reads back to record
		// this method's name.
		RemoteviewStatusChecker checker = new RemoteviewStatusChecker() {
			@Override
			@SymIndex.STIndex(index = 247)
			public int getStatus(Context context, String str, long l) {
				return 0;
			}
		};
		checker.getStatus(null , null, 0);

		// The annotated method lives on the anonymous implementation, not on the interface
		for(Method m : checker.getClass().getDeclaredMethods()) {
			m.setAccessible(true);

			// Methods without the annotation, including any extra methods the compiler adds to the
			// anonymous class, return null here and are skipped.
			SymIndex.STIndex mi = (SymIndex.STIndex)m.getAnnotation(SymIndex.STIndex.class);
			if (mi != null) {
				setName(mi.index(), m.getName());
			}
		}
	}

	private static void setName(int index, String name) {
		// set() cannot run until ST.n has been created; indexes outside the array's length throw
		// ArrayIndexOutOfBoundsException.
		if (ST.n == null) {
			throw new IllegalStateException("ST.n was not created ");
		}
		
		// Each index may be written only once, which guards against two symbols sharing a slot and
		// makes a second call to set() fail at its first slot.
		if (ST.n[index] != null) {
			throw new IllegalArgumentException("Symbol Index [" + index + "] " + name + "is already used.");
		}

		ST.n[index] = name;
	}
}
