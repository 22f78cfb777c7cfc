/*
 * Static facade over Glide. Each method forwards its arguments to one static Glide method and
 * returns that method's result. The with overloads, for a Context, Activity, FragmentActivity,
 * support or platform Fragment, or View, cast the result to GlideRequests, so a result of another
 * type throws ClassCastException.
 */
package com.valralio.service.framework.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {
  /**
   * Private so the class only serves as a holder of static methods.
   */
  private GlideApp() { }

  @SuppressLint("VisibleForTests")
  public static void enableHardwareBitmaps() {
    Glide.c();
  }

  public static Glide get(Context context) {
    return Glide.d(context);
  }

  /**
   * Kept deprecated alongside the Context and GlideBuilder overload below.
   */
  @Deprecated
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    Glide.q(glide);
  }

  @SuppressLint("VisibleForTests")
  public static void init(Context context, GlideBuilder builder) {
    Glide.p(context, builder);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    Glide.v();
  }

  public static File getPhotoCacheDir(Context context) {
    return Glide.k(context);
  }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.l(context, cacheName);
  }

  public static GlideRequests with(Context context) {
    // The cast assumes the returned object is a GlideRequests.
    return (GlideRequests) Glide.B(context);
  }

  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.z(activity);
  }

  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) Glide.E(activity);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.D(fragment);
  }

  /**
   * Takes the platform android.app.Fragment, not the androidx one accepted above.
   */
  @Deprecated
  public static GlideRequests with(android.app.Fragment fragment) {
    return (GlideRequests) Glide.A(fragment);
  }

  /**
   * Like the other overloads, only forwards the view and casts the result.
   */
  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.C(view);
  }
}
