// Stand-in for the Google Maps client's SupportMapFragment (play-services-maps). Its view is the
// renderer stand-in's RendererView; once that exists, the map-fragment delegate serves
// getMapAsync and the callbacks that waited for it are registered.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.internal.Renderer;
import com.google.android.gms.maps.internal.RendererView;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import delegates.ParcelHelper;

import ipc.proxy.BaseProxy;

import maps.listeners.MapReadyRelay;

import s3.s_2;
import s3.t_2;

public class SupportMapFragment extends Fragment {
    public final t_2 X = new t_2();
    public Renderer renderer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        renderer = new Renderer();
        RendererView view = new RendererView(inflater.getContext(), renderer);
        X.a = new s_2(new BaseProxy(renderer.mapFragment, Renderer.MAP_FRAGMENT));
        for (Object callback : X.h) {
            try {
                Parcel data = X.a.b.obtainData();
                ParcelHelper.writeInterface(data, new MapReadyRelay(callback));
                X.a.b.transact(data, 12);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
        X.h.clear();
        return view;
    }
}
