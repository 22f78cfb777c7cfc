package com.valralio.api.model.util;

import android.text.TextUtils;

/**
 * Enforces alternation between data and operators, so a valid query always starts and ends with
 * data, for example "a+b|c".
 */
public final class QueryBuilder {

	private StringBuilder sb;
	/**
	 * True when the last item written was data, meaning an operator is expected next.
	 */
	private boolean writeOperator;
	
	public QueryBuilder() {
		sb = new StringBuilder();
		writeOperator = false;
	}
	
	/**
	 * 데이터를 입력합니다. 이 메소드를 호출하면 연산자를 사용할 수 있습니다.
	 * @throws IllegalArgumentException 데이터가 없거나 바로 앞에 데이터를 입력한 경우 발생합니다.
	 */
	public QueryBuilder appendData(String data) throws IllegalArgumentException {
		if(writeOperator || TextUtils.isEmpty(data)) {
			throw new IllegalArgumentException();
		}
		sb.append(data);
		writeOperator = true;
		return this;
	}
	
	/**
	 * 연산자를 입력합니다. 이 메소드를 호출하면 데이터를 사용할 수 있습니다.
	 * @throws IllegalArgumentException 데이터가 없거나 이전에 적어도 한개의 데이터를 호출해야 합니다.
	 */
	public QueryBuilder appendOperator(String op) throws IllegalArgumentException {
		if(!writeOperator || TextUtils.isEmpty(op)) {
			throw new IllegalArgumentException();
		}
	
		sb.append(op);
		writeOperator = false;
		return this;
	}
	
	/**
	 * 앤드(AND) 연산자를 입력합니다. 이 메소드를 호출하면 데이터를 사용할 수 있습니다.
	 * @throws IllegalArgumentException 이전에 적어도 한개의 데이터를 호출해야 합니다.
	 */
	public QueryBuilder appendAndOperator() throws IllegalArgumentException {
		appendOperator("+");
		return this;
	}
	/**
	 * 오어(OR) 연산자를 입력합니다. 이 메소드를 호출하면 데이터를 사용할 수 있습니다.
	 * @throws IllegalArgumentException 이전에 적어도 한개의 데이터를 호출해야 합니다.
	 */
	public QueryBuilder appendOrOperator() throws IllegalArgumentException {
		appendOperator("|");
		return this;
	}
	
	/**
	 * 노트(NOT) 연산자를 입력합니다. 이 메소드를 호출하면 데이터를 사용할 수 있습니다.
	 * @throws IllegalArgumentException 이전에 적어도 한개의 데이터를 호출해야 합니다.
	 */
	public QueryBuilder appendNotOperator() throws IllegalArgumentException {
		appendOperator("^");
		return this;
	}

	/**
	 * 문자열을 가져옵니다.
	 * @throws IllegalArgumentException 마지막으로 입력된 것이 데이터가 아니면 발생합니다.
	 */
	@Override
	public String toString() throws IllegalArgumentException {
		// Also throws on an empty builder or one ending in an operator, so toString here can fail,
		// unlike the usual contract.
		if(!writeOperator) {
			throw new IllegalArgumentException();
		}
		return sb.toString();
	}
}
