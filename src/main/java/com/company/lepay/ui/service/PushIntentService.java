package com.company.lepay.ui.service;

import com.igexin.sdk.GTIntentService;

/**
 * The app's push receiver service. LaunchActivity registers its class with
 * PushManager.registerPushIntentService, and the manifest declares it. The push service is a
 * stand-in that delivers nothing (stubs/main/java/com/igexin/sdk), so this service adds nothing to
 * its base.
 */
public class PushIntentService extends GTIntentService {
}
