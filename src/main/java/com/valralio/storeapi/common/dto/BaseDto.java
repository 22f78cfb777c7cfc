package com.valralio.storeapi.common.dto;

import com.skplanet.model.bean.common.BaseBean;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base DTO 객체
 */
public abstract class BaseDto extends BaseBean {

	private static final long serialVersionUID = 671280815540836759L;

	/**
	 * Sends BaseDto arguments to the field-by-field equals below; every other type is unequal.
	 * hashCode is not overridden to match.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof BaseDto) {
			return equals((BaseDto) o);
		}
		return false;
	}

	/**
	 * 슈퍼클래스 클래스타입을 포함하여, 모든 Field들을 리턴한다.
	 * 
	 * @param baseClass
	 *            최하위 클래스 타입
	 * @return fields
	 */
	public Field[] getAllFields(final Class baseClass) {
		final ArrayList<Field> fields = new ArrayList<Field>();
		getAllFieldsRec(baseClass, fields);
		return fields.toArray(new Field[fields.size()]);
	}

	/**
	 * 슈퍼클래스 클래스타입을 포함하여, 모든 Field들을 리턴한다.
	 * 
	 * [in/out] fields 최종적으로 리턴된 filed들을 담아둔 리스트.
	 * 
	 * @param baseClass
	 *            최하위 클래스 타입.
	 * @param fields
	 *            field들을 담아둔 콜렉션 객체
	 * @return fields
	 */
	private ArrayList<Field> getAllFieldsRec(final Class baseClass, final ArrayList<Field> fields) {
		final Class superClass = baseClass.getSuperclass();
		if (superClass != null) {
			getAllFieldsRec(superClass, fields);
		}
		final Field[] allFields = baseClass.getDeclaredFields();
		for (int i = 0; i < allFields.length; i++) {
			fields.add(allFields[i]);
		}
		return fields;
	}

	/**
	 * 슈퍼클래스를 포함한 모든 Field 값과, 인자 없는 public method의 반환값을 비교한다.
	 * 
	 * @param dto
	 * @return 같으면 true
	 */
	public boolean equals(final BaseDto dto) {

		if (dto == null) {
			return false;
		}

		// Each side uses its own runtime class, so two different subclasses compare unequal at the
		// first Field.equals check.
		Field[] myFields = getAllFields(this.getClass());
		Field[] otherFields = getAllFields(dto.getClass());

		if (myFields == null || otherFields == null || myFields.length != otherFields.length) {
			return false;
		}

		for (int i = 0; i < myFields.length; i++) {
			// Field.equals matches the declaring class and the name, so this also checks that both
			// objects are the same class shape.
			if (!myFields[i].equals(otherFields[i])) {
				return false;
			}

			try {

				// setAccessible is needed to read private fields such as serialVersionUID. The
				// other object's field is opened at the same time because it is the same field.
				if (!myFields[i].isAccessible()) {
					myFields[i].setAccessible(true);
					otherFields[i].setAccessible(true);
				}

				Object myValue = myFields[i].get(this);
				Object otherValue = otherFields[i].get(dto);

				// Two nulls count as equal; a null on one side only counts as unequal.
				if (myValue == null) {
					if (otherValue != null) {
						return false;
					}
				} else {
					if (!myValue.equals(otherValue)) {
						return false;
					}
				}
			} catch (IllegalAccessException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			}
		}

		// 자체 method를 검사한다.
		final Method[] myMethod = this.getClass().getDeclaredMethods();
		final Method[] otherMethod = dto.getClass().getDeclaredMethods();

		if (myMethod.length != otherMethod.length) {
			return false;
		}

		// List 또는 BaseDto를 반환하는 method의 결과만 비교한다.
		for (int i = 0; i < myMethod.length; i++) {
			if (!myMethod[i].equals(otherMethod[i])) {
				return false;
			}

			// Only public methods with no arguments that return a List or a BaseDto take part in
			// the comparison; all other return values are ignored.
			boolean isPublic = Modifier.isPublic(myMethod[i].getModifiers());
			if (isPublic) {
				if (myMethod[i].getParameterTypes().length == 0) {
					Object myReturn = null;
					Object otherReturn = null;
					final Class[] classes = new Class[0];
					try {
						myReturn = myMethod[i].invoke(this, (Object[]) classes);
						if (List.class.isInstance(myReturn) || BaseDto.class.isInstance(myReturn)) {
							otherReturn = otherMethod[i].invoke(dto, (Object[]) classes);
							// This can recurse into another BaseDto.equals, which could loop
							// forever on cyclic references.
							if (!myReturn.equals(otherReturn)) {
								return false;
							}
						}
					} catch (IllegalAccessException e) {
						return false;
					} catch (IllegalArgumentException e) {
						return false;
					} catch (InvocationTargetException e) {
						return false;
					}
				}
			}
		}

		return true;
	}
}
