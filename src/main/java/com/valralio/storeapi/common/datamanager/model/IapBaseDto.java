/*
 * Shared parents for request and response DTOs; each response carries an integer result code.
 */
package com.valralio.storeapi.common.datamanager.model;

public abstract class IapBaseDto {

    public static class Request {}

    public static class Response {
        public int responseCode;
    }
}
