package a3;

import android.accounts.Account;

/**
 * The settings of a Play services client: account, scopes, package and view names, sign-in
 * options.
 */
public final class d_2 {
    public final Account account;
    public final Object scopes;
    public final String realClientPackageName;
    public final String realClientClassName;
    public final Object signInOptions;

    public d_2(Account account, Object scopes, String packageName, String className, Object signInOptions) {
        this.account = account;
        this.scopes = scopes;
        this.realClientPackageName = packageName;
        this.realClientClassName = className;
        this.signInOptions = signInOptions;
    }
}
