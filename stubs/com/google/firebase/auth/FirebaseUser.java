// Stand-in for com.google.firebase.auth.FirebaseUser: the signed-in user of the phone sign-in stand-in.
package com.google.firebase.auth;

public class FirebaseUser {
    FirebaseUser() {
    }
}
