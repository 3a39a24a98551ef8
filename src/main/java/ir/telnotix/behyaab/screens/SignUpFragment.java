/*
 * Builds the three-field sign-up form and hands sending to SignInFragment.signIn with the register
 * URL, so an accepted registration is saved and opens the profile just as a sign-in does.
 */
package ir.telnotix.behyaab.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ir.telnotix.behyaab.ActivityLogIn;
import ir.telnotix.behyaab.R;

/**
 * The sign-up page of ActivityLogIn. A new account waits for its activation code.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener {

    EditText nameEdit, userNameEdit, passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        nameEdit = (EditText) view.findViewById(R.id.edtSignUpName);
        userNameEdit = (EditText) view.findViewById(R.id.edtSignUpUserName);
        passwordEdit = (EditText) view.findViewById(R.id.edtSignUpPassword);
        view.findViewById(R.id.btnSignUp).setOnClickListener(this);
        // Both buttons share this listener, and onClick tells them apart by view id.
        view.findViewById(R.id.btnGoToSignIn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Page 0 of the pager is the sign-in page; otherwise name, username and password are sent
        // in that order, each must be non-blank, and a refusal shows userExists.
        if (v.getId() == R.id.btnGoToSignIn)
            ActivityLogIn.loginPager.setCurrentItem(0);
        else
            SignInFragment.signIn(getActivity(), "https://jobsite.example/api/user/register", R.string.userExists,
                    "name", nameEdit, "username", userNameEdit, "password", passwordEdit);
    }
}
