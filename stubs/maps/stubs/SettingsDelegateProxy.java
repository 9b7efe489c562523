// Stand-in for the Google Maps client's IUiSettingsDelegate proxy (play-services-maps).
package maps.stubs;

import android.os.IBinder;

import com.google.android.gms.maps.internal.Renderer;

import ipc.proxy.BaseProxy;

public final class SettingsDelegateProxy extends BaseProxy {
    public SettingsDelegateProxy(IBinder remote) {
        super(remote, Renderer.UI_SETTINGS);
    }
}
