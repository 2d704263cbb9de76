/*
 * Hosts one LoginFragment in R.id.container. The fragment gets the login_type argument type_login
 * and is tagged with its class name, so findFragmentByTag can find it.
 */
package com.prirafen.mainapp.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.prirafen.R
import com.prirafen.mainapp.main.login.LoginFragment

/**
 * The login screen on its own, for the downloads screen, which asks a user to log in before a
 * video plays and plays it when it is shown again. It hosts LoginFragment in login mode; a
 * successful login or the back button finishes it.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // After a re-creation the fragment manager has restored the screen already.
        if (savedInstanceState == null) {
            val loginFragment = LoginFragment().apply {
                arguments = bundleOf("login_type" to "type_login")
            }
            // replace leaves only this fragment in the container, and commit runs the transaction
            // asynchronously.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, loginFragment, LoginFragment::class.java.name)
                .commit()
        }
    }
}
