package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for XXPermissions (com.hjq.permissions): checks permissions, and requests the missing ones through
 * the activity's result registry, answering the callback with the granted and the denied ones.
 */
public class XXPermissions {
  private final Context context;
  private String[] permissions = new String[0];

  private XXPermissions(Context context) {
    this.context = context;
  }

  public static XXPermissions with(Context context) {
    return new XXPermissions(context);
  }

  public static boolean isGranted(Context context, String... permissions) {
    for (String p : permissions) {
      if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
    }
    return true;
  }

  public static boolean isGranted(Context context, String[]... groups) {
    for (String[] group : groups) {
      if (!isGranted(context, group)) return false;
    }
    return true;
  }

  public XXPermissions permission(String... permissions) {
    this.permissions = permissions;
    return this;
  }

  public void request(OnPermissionCallback callback) {
    if (isGranted(context, permissions)) {
      callback.onGranted(Arrays.asList(permissions), true);
      return;
    }
    ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
    launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register("XXPermissions" + System.nanoTime(),
        new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
          launcher[0].unregister();
          List<String> granted = new ArrayList<>();
          List<String> denied = new ArrayList<>();
          for (String p : permissions) (Boolean.TRUE.equals(result.get(p)) ? granted : denied).add(p);
          if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
          // never is always false here, while XXPermissions reports whether a permission was
          // denied for good.
          if (!denied.isEmpty()) callback.onDenied(denied, false);
        });
    launcher[0].launch(permissions);
  }
}
