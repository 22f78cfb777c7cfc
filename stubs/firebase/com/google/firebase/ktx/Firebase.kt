// A plain stand-in of Firebase's ktx entry object (the Firebase SDK is not on Maven Central).
package com.google.firebase.ktx

object Firebase
