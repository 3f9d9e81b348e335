// Replacement for RxPermissions (com.github.tbruyelle:rxpermissions), written for this project: asks
// the host activity for each permission not yet granted, through a headless fragment that receives
// the activity's permission result, and emits one Permission per name.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final RequestFragment fragment;

    /** Call on the main thread: the request fragment is added here, so requests may come from any thread. */
    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment existing = (RequestFragment) fm.findFragmentByTag(TAG);
        if (existing == null) {
            existing = new RequestFragment();
            fm.beginTransaction().add(existing, TAG).commitNow();
        }
        fragment = existing;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** For each upstream item, asks for the permissions and emits their results in the given order. */
    public <T> ObservableTransformer<T, Permission> ensureEach(String... permissions) {
        return upstream -> upstream.flatMap(o -> request(permissions));
    }

    private Observable<Permission> request(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true)));
                continue;
            }
            ReplaySubject<Permission> subject = fragment.subjects.get(permission);
            if (subject == null) {
                subject = ReplaySubject.create();
                fragment.subjects.put(permission, subject);
                asked.add(permission);
            }
            results.add(subject);
        }
        if (!asked.isEmpty()) fragment.requestPermissions(asked.toArray(new String[0]), 42);
        return Observable.concat(results);
    }

    /** Receives the answer to requestPermissions for the host activity. */
    public static class RequestFragment extends Fragment {
        final Map<String, ReplaySubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                ReplaySubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject == null) continue;
                subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
                subject.onComplete();
            }
        }
    }
}
