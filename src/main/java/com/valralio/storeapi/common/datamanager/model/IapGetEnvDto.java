package com.valralio.storeapi.common.datamanager.model;

/**
 * Environment (commercial or sandbox) lookup of a package: the request carries the login token,
 * the response the env code.
 */
public class IapGetEnvDto {

    public static class Request extends IapBaseDto.Request {

        public String loginToken;

        public Request(String loginToken) {
            this.loginToken = loginToken;
        }
    }

    public static class Response extends IapBaseDto.Response {
        public String env;
    }
}
