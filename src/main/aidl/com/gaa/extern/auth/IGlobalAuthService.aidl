package com.gaa.extern.auth;

import android.os.Bundle;

// Global sign-in API (GlobalAuthService -> auth.AuthBinder).
interface IGlobalAuthService {
    Bundle beginSignIn(String packageName, in Bundle bundle);
}
