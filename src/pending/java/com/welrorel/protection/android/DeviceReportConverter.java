package com.welrorel.protection.android;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.tango.common.DigestFormatter;
import app.tango.network.EncryptClass;
import app.tango.common.EnvironmentCheck;
import app.tango.common.IndexDecoderState;
import app.tango.common.InstanceCheck;
import app.tango.common.MapBuilder;
import app.tango.common.NullSafe;
import app.tango.network.ObfuscateCodeHigh;
import app.tango.network.ObfuscateCodeMedium;
import app.tango.common.PairDecoderState;
import app.tango.common.ResultFormatter;
import app.tango.common.RuntimeCheck;
import app.tango.common.StorageCheck;
import app.tango.common.SystemCheck;
import app.tango.common.TextEncoding;
import app.tango.common.Tracer;

import cipher.ModularMath;

import com.welrorel.protection.functional.BlockingTokens;
import com.welrorel.protection.functional.Converter;
import com.welrorel.protection.functional.ExceptionGuard;
import com.welrorel.protection.functional.Lazy;
import com.welrorel.protection.functional.Outcome;
import com.welrorel.protection.functional.TokenChain;
import com.welrorel.protection.model.Config;
import com.welrorel.protection.model.DeviceInfo;
import com.welrorel.protection.model.Receiver;
import com.welrorel.protection.model.Report;
import com.welrorel.protection.model.Request;
import com.welrorel.protection.model.SignatureInfo;
import com.welrorel.protection.model.Stage;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

final class DeviceReportConverter implements Converter {

    private final Context context;
    private final Resources resources;
    private final PackageManager packageManager;
    private final Lazy<Outcome<Boolean, Exception>> errorHandlerFlag;
    private final Lazy<Outcome<Boolean, Exception>> internalFailureFlag;
    private final Lazy<Outcome<Boolean, Exception>> blockingGetFlag;
    private final Lazy<Outcome<Boolean, Exception>> protectionFlag;
    private final Lazy<Outcome<Boolean, Exception>> getTokenFlag;
    private final Lazy<Outcome<Boolean, Exception>> handleTokenFlag;
    private final Lazy<Outcome<Boolean, Exception>> removeErrorFlag;
    private final Lazy<String> addErrorValue;
    private final Lazy<String> createDefaultValue;
    private final Lazy<String> subclassValue;
    private final Lazy<String> setSubclassValue;
    private final Lazy<Integer> loadedClassCount;
    private final Lazy<Receiver[]> receiversSupplier;
    private final Tracer foreground;
    public static char[] decodeTableA;
    public static boolean useTableA;
    public static boolean useTableB;
    public static int decodeOffset;
    public static char[] decodeTableB;
    public static char decodeShift;
    private static int currentState;
    private static final Map<String, String> tokenMap;
    private static int previousState;
    static {
        currentState = 1;
        initDecodeTables();
        long threadTime = SystemClock.currentThreadTimeMillis();
        int bootloaderLength = 11 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        float maxVolume = AudioTrack.getMaxVolume();
        byte bootloaderKey = (byte) (44 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        Object[] bootloaderName = new Object[1];
        decodeString("", bootloaderLength, bootloaderKey, bootloaderName);
        Map.Entry bootloader = MapBuilder.entry(((String) bootloaderName[0]).intern(), Build.BOOTLOADER);
        int boardLength = 5 - TextUtils.getCapsMode("", 0, 0);
        byte boardKey = (byte) (116 - Gravity.getAbsoluteGravity(0, 0));
        Object[] boardName = new Object[1];
        decodeString("", boardLength, boardKey, boardName);
        Map.Entry board = MapBuilder.entry(((String) boardName[0]).intern(), Build.BOARD);
        int brandShift = View.MeasureSpec.getSize(0) + 127;
        Object[] brandName = new Object[1];
        decodeString(null, "", null, brandShift, brandName);
        Map.Entry brand = MapBuilder.entry(((String) brandName[0]).intern(), Build.BRAND);
        int deviceLength = 6 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        byte deviceKey = (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 13);
        Object[] deviceName = new Object[1];
        decodeString("", deviceLength, deviceKey, deviceName);
        Map.Entry device = MapBuilder.entry(((String) deviceName[0]).intern(), Build.DEVICE);
        int displayLength = 7 - (ViewConfiguration.getLongPressTimeout() >> 16);
        byte displayKey = (byte) (111 - ExpandableListView.getPackedPositionType(0L));
        Object[] displayName = new Object[1];
        decodeString("", displayLength, displayKey, displayName);
        Map.Entry display = MapBuilder.entry(((String) displayName[0]).intern(), Build.DISPLAY);
        int fingerprintShift = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127;
        Object[] fingerprintName = new Object[1];
        decodeString(null, "", null, fingerprintShift, fingerprintName);
        Map.Entry fingerprint = MapBuilder.entry(((String) fingerprintName[0]).intern(), Build.FINGERPRINT);
        int hardwareShift = View.MeasureSpec.getMode(0) + 127;
        Object[] hardwareName = new Object[1];
        decodeString(null, "", null, hardwareShift, hardwareName);
        Map.Entry hardware = MapBuilder.entry(((String) hardwareName[0]).intern(), Build.HARDWARE);
        int hostShift = 127 - TextUtils.getOffsetBefore("", 0);
        Object[] hostName = new Object[1];
        decodeString(null, "", null, hostShift, hostName);
        Map.Entry host = MapBuilder.entry(((String) hostName[0]).intern(), Build.HOST);
        long uptimeMillis = SystemClock.uptimeMillis();
        int idShift = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 126;
        Object[] idName = new Object[1];
        decodeString(null, "", null, idShift, idName);
        Map.Entry id = MapBuilder.entry(((String) idName[0]).intern(), Build.ID);
        int manufacturerLength = 12 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        byte manufacturerKey = (byte) (60 - View.MeasureSpec.getMode(0));
        Object[] manufacturerName = new Object[1];
        decodeString("", manufacturerLength, manufacturerKey, manufacturerName);
        Map.Entry manufacturer = MapBuilder.entry(((String) manufacturerName[0]).intern(), Build.MANUFACTURER);
        int modelLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        byte modelKey = (byte) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 7);
        Object[] modelName = new Object[1];
        decodeString("", modelLength, modelKey, modelName);
        Map.Entry model = MapBuilder.entry(((String) modelName[0]).intern(), Build.MODEL);
        int productShift = TextUtils.indexOf("", "", 0) + 127;
        Object[] productName = new Object[1];
        decodeString(null, "", null, productShift, productName);
        Map.Entry product = MapBuilder.entry(((String) productName[0]).intern(), Build.PRODUCT);
        float tagsVolume = AudioTrack.getMaxVolume();
        int tagsShift = (tagsVolume > 0.0F ? 1 : tagsVolume == 0.0F ? 0 : -1) + 126;
        Object[] tagsName = new Object[1];
        decodeString(null, "", null, tagsShift, tagsName);
        Map.Entry tags = MapBuilder.entry(((String) tagsName[0]).intern(), Build.TAGS);
        int timeLength = TextUtils.getOffsetAfter("", 0) + 4;
        byte timeKey = (byte) ((android.os.Process.myTid() >> 22) + 98);
        Object[] timeName = new Object[1];
        decodeString("", timeLength, timeKey, timeName);
        Map.Entry time = MapBuilder.entry(((String) timeName[0]).intern(), Long.toString(Build.TIME));
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int typeLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3;
        byte typeKey = (byte) (31 - TextUtils.getOffsetBefore("", 0));
        Object[] typeName = new Object[1];
        decodeString("", typeLength, typeKey, typeName);
        Map.Entry type = MapBuilder.entry(((String) typeName[0]).intern(), Build.TYPE);
        int userLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 4;
        byte userKey = (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 77);
        Object[] userName = new Object[1];
        decodeString("", userLength, userKey, userName);
        tokenMap = MapBuilder.ofEntries(bootloader, board, brand, device, display, fingerprint, hardware, host, id,
                manufacturer, model, product, tags, time, type,
                MapBuilder.entry(((String) userName[0]).intern(), Build.USER));
        currentState = (previousState + 47) % 128;
    }

    public static void initDecodeTables() {
        decodeShift = '\u0006';
        decodeTableB = new char[]{};
        decodeOffset = 7;
        useTableA = true;
        decodeTableA = new char[]{};
        useTableB = true;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static Converter<Request, Report> create(
            Context context,
            ContentResolver contentResolver,
            Resources resources,
            PackageManager packageManager,
            AccountManager accountManager,
            Tracer foreground) {

        Lazy<Outcome<Boolean, Exception>> errorHandlerFlag = ExceptionGuard.guardSupplier(() -> blockingFlag(foreground, context), Exception.class);
        Lazy<Outcome<Boolean, Exception>> internalFailureFlag = ExceptionGuard.guardSupplier(() -> checkPermissionFlag(foreground, context), Exception.class);
        Lazy<Outcome<Boolean, Exception>> blockingGetFlag = ExceptionGuard.guardSupplier(() -> flagA(foreground), Exception.class);
        Lazy<Outcome<Boolean, Exception>> protectionFlag = ExceptionGuard.guardSupplier(() -> flagD(foreground, context), Exception.class);

        InstanceCheck instanceCheck = new InstanceCheck(context);
        Lazy<Outcome<Boolean, Exception>> getTokenFlag = ExceptionGuard.guardSupplier(() -> checkDirSentinel(foreground, instanceCheck), Exception.class);
        Lazy<Outcome<Boolean, Exception>> handleTokenFlag = ExceptionGuard.guardSupplier(() -> flagC(foreground, context), Exception.class);
        Lazy<Outcome<Boolean, Exception>> removeErrorFlag = ExceptionGuard.guardSupplier(() -> flagB(foreground, context), Exception.class);

        Lazy<String> accountValue = AccountSupplier.create(accountManager);
        ReceiverSupplier receiverSource = ReceiverSupplier.create();
        IdentifierSupplier identifierSource = IdentifierSupplier.create();
        DeviceReportConverter converter = new DeviceReportConverter(
                context,
                resources,
                packageManager,
                errorHandlerFlag,
                internalFailureFlag,
                blockingGetFlag,
                protectionFlag,
                getTokenFlag,
                handleTokenFlag,
                removeErrorFlag,
                () -> androidId(foreground, contentResolver),
                () -> readLazyString(foreground, accountValue),
                () -> readProtectedString(foreground, identifierSource),
                () -> serialNumber(foreground, context),
                () -> countLoadedClasses(foreground),
                () -> readReceivers(foreground, receiverSource),
                foreground);
        previousState = (currentState + 87) % 128;
        return converter;
    }

    private DeviceReportConverter(Context context,
            Resources resources,
            PackageManager packageManager,
            Lazy<Outcome<Boolean, Exception>> errorHandlerFlag,
            Lazy<Outcome<Boolean, Exception>> internalFailureFlag,
            Lazy<Outcome<Boolean, Exception>> blockingGetFlag,
            Lazy<Outcome<Boolean, Exception>> protectionFlag,
            Lazy<Outcome<Boolean, Exception>> getTokenFlag,
            Lazy<Outcome<Boolean, Exception>> handleTokenFlag,
            Lazy<Outcome<Boolean, Exception>> removeErrorFlag,
            Lazy<String> addErrorValue,
            Lazy<String> createDefaultValue,
            Lazy<String> subclassValue,
            Lazy<String> setSubclassValue,
            Lazy<Integer> loadedClassCount,
            Lazy<Receiver[]> receiversSupplier,
            Tracer foreground) {
        this.context = context;
        this.resources = resources;
        this.packageManager = packageManager;
        this.errorHandlerFlag = errorHandlerFlag;
        this.internalFailureFlag = internalFailureFlag;
        this.blockingGetFlag = blockingGetFlag;
        this.protectionFlag = protectionFlag;
        this.getTokenFlag = getTokenFlag;
        this.handleTokenFlag = handleTokenFlag;
        this.removeErrorFlag = removeErrorFlag;
        this.addErrorValue = addErrorValue;
        this.createDefaultValue = createDefaultValue;
        this.subclassValue = subclassValue;
        this.setSubclassValue = setSubclassValue;
        this.loadedClassCount = loadedClassCount;
        this.receiversSupplier = receiversSupplier;
        this.foreground = foreground;
    }

    // The checks below return 957534961 when nothing was detected.
    private static Boolean checkDirSentinel(Tracer foreground, InstanceCheck dir) {
        int state = currentState + 33;
        previousState = state % 128;
        boolean failed = false;
        Boolean result;
        try (Tracer.Section section = foreground.begin(Stage.INSTANCE_CHECK)) {
            boolean passed;
            if (state % 2 != 0) {
                int verdict = dir.verify(957534961);
                int unused = 68 / 0;
                passed = verdict == 957534961;
            } else {
                passed = dir.verify(957534961) == 957534961;
            }
            if (!passed) {
                int nextState = previousState + 91;
                currentState = nextState % 128;
                if (nextState % 2 != 0) {
                    failed = true;
                }
            }
            result = failed;
        }
        previousState = (currentState + 43) % 128;
        return result;
    }

    private static Boolean blockingFlag(Tracer foreground, Context context) {
        currentState = (previousState + 47) % 128;
        Boolean result;
        try (Tracer.Section section = foreground.begin(Stage.RUNTIME_CHECK)) {
            int verdict = RuntimeCheck.verify(context, 957534961);
            boolean failed = false;
            if (verdict != 957534961) {
                int state = previousState + 61;
                currentState = state % 128;
                if (state % 2 != 0) {
                    failed = true;
                }
            }
            result = failed;
        } catch (Throwable e) {
            currentState = (previousState + 55) % 128;
            throw e;
        }
        return result;
    }

    private static Boolean checkPermissionFlag(Tracer foreground, Context context) {
        int state = currentState + 125;
        previousState = state % 128;
        if (state % 2 == 0) {
            Boolean result;
            try (Tracer.Section section = foreground.begin(Stage.CONTEXT_CHECK)) {
                boolean failed;
                if (EnvironmentCheck.verifyContext(context, 957534961) == 957534961) {
                    failed = false;
                } else {
                    currentState = (previousState + 33) % 128;
                    failed = true;
                }
                result = failed;
            }
            return result;
        }
        try (Tracer.Section section = foreground.begin(Stage.CONTEXT_CHECK)) {
            EnvironmentCheck.verifyContext(context, 957534961);
            throw null;
        }
    }

    private static Boolean flagA(Tracer foreground) {
        Boolean result;
        try (Tracer.Section section = foreground.begin(Stage.PROCESS_CHECK)) {
            boolean failed;
            if (EnvironmentCheck.verifyProcess(957534961) != 957534961) {
                failed = true;
            } else {
                previousState = (currentState + 55) % 128;
                failed = false;
            }
            result = failed;
        }
        return result;
    }

    private static Boolean flagD(Tracer foreground, Context context) {
        previousState = (currentState + 79) % 128;
        Boolean result;
        try (Tracer.Section section = foreground.begin(Stage.PACKAGE_CHECK)) {
            result = EnvironmentCheck.verifyPackage(context, 957534961) != 957534961;
        } catch (Throwable e) {
            previousState = (currentState + 63) % 128;
            throw e;
        }
        return result;
    }

    private static Boolean flagB(Tracer foreground, Context context) {
        Boolean result;
        try (Tracer.Section section = foreground.begin(Stage.SYSTEM_CHECK)) {
            boolean failed;
            if (SystemCheck.verify(context, 957534961) == 957534961) {
                failed = false;
            } else {
                previousState = (currentState + 87) % 128;
                failed = true;
            }
            result = failed;
        }
        previousState = (currentState + 57) % 128;
        return result;
    }

    private static Boolean flagC(Tracer foreground, Context context) {
        previousState = (currentState + 49) % 128;
        Boolean result;
        try (Tracer.Section section = foreground.begin(Stage.STORAGE_CHECK)) {
            result = StorageCheck.verify(context, 957534961) != 957534961;
        }
        int state = previousState + 91;
        currentState = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return result;
    }

    private static String androidId(Tracer foreground, ContentResolver contentResolver) {
        int state = currentState + 75;
        previousState = state % 128;
        String id;
        try (Tracer.Section section = foreground.begin(Stage.ANDROID_ID)) {
            int length;
            byte key;
            if (state % 2 != 0) {
                length = 98 / KeyEvent.normalizeMetaState(0);
                key = (byte) (android.os.Process.getGidForName("") * 25);
            } else {
                length = 10 - KeyEvent.normalizeMetaState(0);
                key = (byte) (100 - android.os.Process.getGidForName(""));
            }
            Object[] settingName = new Object[1];
            decodeString("", length, key, settingName);
            id = NullSafe.orDefault(Settings.Secure.getString(contentResolver,
                    ((String) settingName[0]).intern()), "");
        }
        return id;
    }

    private static String serialNumber(Tracer foreground, Context context) {
        int state = currentState + 71;
        previousState = state % 128;
        try (Tracer.Section section = foreground.begin(Stage.SERIAL)) {
            int length;
            if (state % 2 != 0) {
                length = 31 % View.MeasureSpec.getMode(0);
            } else {
                length = 127 - View.MeasureSpec.getMode(0);
            }
            Object[] permission = new Object[1];
            decodeString(null, "", null, length, permission);
            if (context.checkCallingOrSelfPermission(((String) permission[0]).intern()) == -1) {
                return NullSafe.orDefault(Build.SERIAL, "");
            }
            int nextState = previousState + 33;
            currentState = nextState % 128;
            String serial;
            try {
                serial = NullSafe.orDefault(Build.getSerial(), "");
            } catch (SecurityException e) {
                return "";
            }
            if (nextState % 2 == 0) {
                int unused = 2 / 0;
            }
            return serial;
        }
    }

    private static String readLazyString(Tracer foreground, Lazy<String> valueFunc) {
        String value;
        try (Tracer.Section section = foreground.begin(Stage.ACCOUNTS)) {
            value = valueFunc.get();
        }
        previousState = (currentState + 103) % 128;
        return value;
    }

    private static String readProtectedString(Tracer foreground, Lazy<String> valueFunc) {
        int state = previousState + 35;
        currentState = state % 128;
        if (state % 2 != 0) {
            String value;
            try (Tracer.Section section = foreground.begin(Stage.IDENTIFIER)) {
                value = valueFunc.get();
            }
            return value;
        }
        try (Tracer.Section section = foreground.begin(Stage.IDENTIFIER)) {
            valueFunc.get();
        }
        throw null;
    }

    private static Integer countLoadedClasses(Tracer foreground) {
        try (Tracer.Section section = foreground.begin(Stage.LOADED_CLASSES)) {
            try {
                return Debug.getLoadedClassCount();
            } catch (RuntimeException e) {
                return -1;
            }
        }
    }

    private static Receiver[] readReceivers(Tracer foreground, Lazy<Receiver[]> receiversSupplier) {
        Receiver[] receivers;
        try (Tracer.Section section = foreground.begin(Stage.RECEIVERS)) {
            receivers = receiversSupplier.get();
        }
        return receivers;
    }

    @SuppressLint("PackageManagerGetSignatures")
    private Report buildReport(Request request) {
        int state = previousState + 43;
        currentState = state % 128;
        if (state % 2 == 0) {
            try (Tracer.Section section = foreground.begin(Stage.DISPLAY_METRICS)) {
                resources.getDisplayMetrics();
            }
            throw null;
        }
        DisplayMetrics displayMetrics;
        try (Tracer.Section section = foreground.begin(Stage.DISPLAY_METRICS)) {
            displayMetrics = resources.getDisplayMetrics();
        }
        String identifier = subclassValue.get();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int permissionLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 30;
        byte permissionKey = (byte) (36 - MotionEvent.axisFromString(""));
        Object[] permission = new Object[1];
        decodeString("", permissionLength, permissionKey, permission);
        TokenChain accountsToken;
        if (context.checkCallingOrSelfPermission(((String) permission[0]).intern()) != -1) {
            currentState = (previousState + 93) % 128;
            accountsToken = TokenChain.of(createDefaultValue.get());
        } else {
            accountsToken = TokenChain.empty();
        }
        String packageName;
        try (Tracer.Section section = foreground.begin(Stage.PACKAGE_NAME)) {
            packageName = context.getPackageName();
        }
        TokenChain packageInfoToken;
        try (Tracer.Section section = foreground.begin(Stage.PACKAGE_INFO)) {
            packageInfoToken = Outcome.of(packageName)
                    .flatMap(ExceptionGuard.guardFunction(this::packageInfo,
                            PackageManager.NameNotFoundException.class))
                    .toTokenChain();
        }
        TokenChain signaturesToken;
        try (Tracer.Section section = foreground.begin(Stage.SIGNATURES)) {
            signaturesToken = packageInfoToken.flatMap(new SignaturesMapper()).map(new SignatureListMapper());
        }
        TokenChain lastUpdateTimeToken;
        try (Tracer.Section section = foreground.begin(Stage.LAST_UPDATE_TIME)) {
            lastUpdateTimeToken = packageInfoToken.map(new LastUpdateTimeMapper());
        }
        TokenChain firstInstallTimeToken = packageInfoToken.map(new FirstInstallTimeMapper());
        TokenChain versionCodeToken = packageInfoToken.map(new VersionCodeMapper());
        TokenChain permissionsToken = packageInfoToken.map(new PermissionsMapper());
        TokenChain versionNameToken = packageInfoToken.flatMap(new VersionNameMapper());
        Outcome applicationInfoOutcome;
        try (Tracer.Section section = foreground.begin(Stage.APPLICATION_INFO)) {
            applicationInfoOutcome = Outcome.of(packageName)
                    .flatMap(ExceptionGuard.guardFunction(this::applicationInfo,
                            PackageManager.NameNotFoundException.class));
        }
        TokenChain apkHashToken;
        try (Tracer.Section section = foreground.begin(Stage.APK_HASH)) {
            apkHashToken = applicationInfoOutcome.toTokenChain().flatMap(new ApkHashMapper());
        }
        TokenChain installerToken;
        try (Tracer.Section section = foreground.begin(Stage.INSTALLER)) {
            installerToken = TokenChain.ofNullable(packageManager.getInstallerPackageName(packageName))
                    .map(new StringBytesMapper())
                    .map(EncryptClass.hasher)
                    .map(new BytesToStringMapper());
        }
        HashMap<String, String> buildInfo = new HashMap<>(tokenMap);
        int serialShift = View.getDefaultSize(0, 0) + 127;
        Object[] serialName = new Object[1];
        decodeString(null, "", null, serialShift, serialName);
        buildInfo.put(((String) serialName[0]).intern(), setSubclassValue.get());
        Outcome<Boolean, Exception> instanceCheck = getTokenFlag.get();
        Outcome<Boolean, Exception> contextCheck = internalFailureFlag.get();
        Outcome<Boolean, Exception> processCheck = blockingGetFlag.get();
        Outcome<Boolean, Exception> packageCheck = protectionFlag.get();
        Outcome<Boolean, Exception> runtimeCheck = errorHandlerFlag.get();
        Outcome<Boolean, Exception> storageCheck = handleTokenFlag.get();
        Outcome<Boolean, Exception> systemCheck = removeErrorFlag.get();
        int loadedClasses = loadedClassCount.get().intValue();
        Receiver[] receivers = receiversSupplier.get();
        TokenChain networkToken;
        try (Tracer.Section section = foreground.begin(Stage.NETWORK_INTERFACES)) {
            networkToken = ((Outcome) ExceptionGuard.checkedSupplier(new NetworkInterfacesSupplier(),
                    SocketException.class).get()).toTokenChain();
        }
        String androidIdValue = addErrorValue.get();
        Outcome<Boolean, Exception> tertiaryCheck = request.checks.tertiary.get();
        Outcome<Boolean, Exception> primaryCheck = request.checks.primary.get();
        Outcome<Boolean, Exception> secondaryCheck = request.checks.secondary.get();
        boolean anyFailed;
        if (!primaryCheck.isFailure() && !instanceCheck.isFailure() && !tertiaryCheck.isFailure()
                && !runtimeCheck.isFailure() && !contextCheck.isFailure()) {
            previousState = (currentState + 63) % 128;
            if (!packageCheck.isFailure() && !storageCheck.isFailure()) {
                previousState = (currentState + 5) % 128;
                if (!processCheck.isFailure() && !systemCheck.isFailure()) {
                    anyFailed = false;
                } else {
                    anyFailed = true;
                }
            } else {
                anyFailed = true;
            }
        } else {
            anyFailed = true;
        }
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        Boolean fallback = Boolean.FALSE;
        boolean primaryResult = primaryCheck.orElse(fallback).booleanValue();
        boolean secondaryResult = secondaryCheck.orElse(fallback).booleanValue();
        boolean systemResult = systemCheck.orElse(fallback).booleanValue();
        DeviceInfo deviceInfo = new DeviceInfo(widthPixels, heightPixels, primaryResult, secondaryResult,
                systemResult, networkToken, androidIdValue, buildInfo, accountsToken, identifier);
        boolean instanceResult = instanceCheck.orElse(fallback).booleanValue();
        boolean tertiaryResult = tertiaryCheck.orElse(fallback).booleanValue();
        boolean contextResult = contextCheck.orElse(fallback).booleanValue();
        boolean processResult = processCheck.orElse(fallback).booleanValue();
        boolean packageResult = packageCheck.orElse(fallback).booleanValue();
        boolean runtimeResult = runtimeCheck.orElse(fallback).booleanValue();
        boolean storageResult = storageCheck.orElse(fallback).booleanValue();
        Locale locale = NullSafe.orDefault(Locale.getDefault(), Locale.ROOT);
        TokenChain<ObfuscateCodeHigh> extras = request.extras;
        Config config = new Config(instanceResult, tertiaryResult, contextResult, processResult, packageResult,
                runtimeResult, storageResult, anyFailed, signaturesToken, installerToken, loadedClasses,
                lastUpdateTimeToken, receivers, permissionsToken, versionNameToken, firstInstallTimeToken,
                versionCodeToken, apkHashToken, locale, extras);
        return new Report(deviceInfo, config);
    }

    private PackageInfo packageInfo(String packageName) throws PackageManager.NameNotFoundException {
        previousState = (currentState + 33) % 128;
        PackageInfo info = packageManager.getPackageInfo(packageName,
                PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
        int state = currentState + 79;
        previousState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return info;
    }

    private ApplicationInfo applicationInfo(String packageName) throws PackageManager.NameNotFoundException {
        int state = previousState + 21;
        currentState = state % 128;
        int parity = state % 2;
        return packageManager.getApplicationInfo(packageName, 0);
    }

    private static Iterable collectSignatures(Signature[] signatures) {
        currentState = (previousState + 75) % 128;
        Iterable iterable = BlockingTokens.map(new SignatureHandleMapper(), signatures);
        int state = currentState + 99;
        previousState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return iterable;
    }

    private static byte[] toBytes(String string) {
        int state = previousState + 53;
        currentState = state % 128;
        if (state % 2 == 0) {
            string.getBytes(TextEncoding.charset);
            throw null;
        }
        return string.getBytes(TextEncoding.charset);
    }

    private static String permissionsDigest(PackageInfo packageInfo) {
        int state = previousState + 61;
        currentState = state % 128;
        if (state % 2 == 0) {
            String[] requestedPermissions = packageInfo.requestedPermissions;
            int unused = 16 / 0;
            if (requestedPermissions == null) {
                return "";
            }
        } else if (packageInfo.requestedPermissions == null) {
            return "";
        }
        String digest = ResultFormatter.format(ObfuscateCodeMedium.hashAll(EncryptClass.hasher,
                new TreeSet<>(Arrays.asList(packageInfo.requestedPermissions))));
        int nextState = previousState + 37;
        currentState = nextState % 128;
        if (nextState % 2 == 0) {
            int unused = 25 / 0;
        }
        return digest;
    }

    private static SignatureInfo toSignatureInfo(Signature signature) {
        SignatureInfo info = new SignatureInfo(DigestFormatter.format(EncryptClass.signatureHasher.hash(signature.toByteArray())));
        previousState = (currentState + 35) % 128;
        return info;
    }

    private static TokenChain chainFromSignatures(PackageInfo packageInfo) {
        int state = currentState + 65;
        previousState = state % 128;
        int parity = state % 2;
        Signature[] signatures = packageInfo.signatures;
        TokenChain token;
        if (parity != 0) {
            token = TokenChain.ofNullable(signatures);
            int unused = 32 / 0;
        } else {
            token = TokenChain.ofNullable(signatures);
        }
        return token;
    }

    private static TokenChain buildInternalToken(PackageInfo packageInfo) {
        currentState = (previousState + 75) % 128;
        TokenChain token = TokenChain.ofNullable(packageInfo.versionName);
        int state = previousState + 49;
        currentState = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return token;
    }

    private static Long lastUpdateTime(PackageInfo packageInfo) {
        int state = currentState + 91;
        previousState = state % 128;
        if (state % 2 != 0) {
            long unused = packageInfo.lastUpdateTime;
            throw null;
        }
        Long time = packageInfo.lastUpdateTime;
        currentState = (previousState + 19) % 128;
        return time;
    }

    private static Long firstInstallTime(PackageInfo packageInfo) {
        int state = previousState + 77;
        currentState = state % 128;
        if (state % 2 == 0) {
            long unused = packageInfo.firstInstallTime;
            throw null;
        }
        Long time = packageInfo.firstInstallTime;
        previousState = (currentState + 7) % 128;
        return time;
    }

    private static Integer versionCode(PackageInfo packageInfo) {
        previousState = (currentState + 77) % 128;
        Integer code = packageInfo.versionCode;
        currentState = (previousState + 115) % 128;
        return code;
    }

    private static TokenChain tokenForApk(ApplicationInfo applicationInfo, Converter fileCloser) {
        currentState = (previousState + 105) % 128;
        TokenChain token = TokenChain.ofNullable(applicationInfo.publicSourceDir)
                .map(new PathToFileMapper())
                .flatMap(fileCloser);
        previousState = (currentState + 115) % 128;
        return token;
    }

    private static TokenChain fileToken(File file) {
        previousState = (currentState + 41) % 128;
        TokenChain token = ((Outcome) ExceptionGuard.guardBiFunction(new ComponentFactory(), IOException.class)
                .apply(EncryptClass.hasher, file)).toTokenChain();
        int state = previousState + 89;
        currentState = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return token;
    }

    private static TokenChain tokenForApp(ApplicationInfo applicationInfo) {
        previousState = (currentState + 47) % 128;
        FileHandleMapper fileCloser = new FileHandleMapper();
        TokenChain token = TokenChain.ofNullable(applicationInfo.sourceDir)
                .map(new PathToFileMapper())
                .flatMap(fileCloser)
                .or(() -> tokenForApk(applicationInfo, fileCloser))
                .map(new BytesToStringMapper());
        previousState = (currentState + 83) % 128;
        return token;
    }

    public static TokenChain signaturesOf(PackageInfo packageInfo) {
        return chainFromSignatures(packageInfo);
    }

    public static Iterable signatureInfosOf(Signature[] signatures) {
        return collectSignatures(signatures);
    }

    public static Long lastUpdateTimeOf(PackageInfo packageInfo) {
        return lastUpdateTime(packageInfo);
    }

    public static Long firstInstallTimeOf(PackageInfo packageInfo) {
        return firstInstallTime(packageInfo);
    }

    public static Integer versionCodeOf(PackageInfo packageInfo) {
        return versionCode(packageInfo);
    }

    public static byte[] bytesOf(String string) {
        return toBytes(string);
    }

    public static String permissionsDigestOf(PackageInfo packageInfo) {
        return permissionsDigest(packageInfo);
    }

    public static SignatureInfo signatureInfoOf(Signature signature) {
        return toSignatureInfo(signature);
    }

    public static TokenChain versionNameOf(PackageInfo packageInfo) {
        return buildInternalToken(packageInfo);
    }

    public static TokenChain appHashOf(ApplicationInfo applicationInfo) {
        return tokenForApp(applicationInfo);
    }

    public static TokenChain fileHashOf(File file) {
        return fileToken(file);
    }

    // Decodes an obfuscated string from a byte, char or code source into result[0].
    private static void decodeString(String charSource, String byteSource, int[] codes, int shift, Object[] result) {
        try {
            byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            String decoded;
            synchronized (IndexDecoderState.lock) {
                char[] table = decodeTableA;
                int offset = decodeOffset;
                char[] output;
                if (useTableA) {
                    output = new char[IndexDecoderState.length = bytes.length];
                    IndexDecoderState.index = 0;
                    while (IndexDecoderState.index < IndexDecoderState.length) {
                        int position = IndexDecoderState.index;
                        output[position] = (char) (table[bytes[IndexDecoderState.length - 1 - position] + shift] - offset);
                        IndexDecoderState.index = position + 1;
                    }
                } else if (useTableB) {
                    output = new char[IndexDecoderState.length = chars.length];
                    IndexDecoderState.index = 0;
                    while (IndexDecoderState.index < IndexDecoderState.length) {
                        int position = IndexDecoderState.index;
                        output[position] = (char) (table[chars[IndexDecoderState.length - 1 - position] - shift] - offset);
                        IndexDecoderState.index = position + 1;
                    }
                } else {
                    output = new char[IndexDecoderState.length = codes.length];
                    IndexDecoderState.index = 0;
                    while (IndexDecoderState.index < IndexDecoderState.length) {
                        int position = IndexDecoderState.index;
                        output[position] = (char) (table[codes[IndexDecoderState.length - 1 - position] - shift] - offset);
                        IndexDecoderState.index = position + 1;
                    }
                }
                decoded = new String(output);
            }
            result[0] = decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an obfuscated string by character pairs on a square table into result[0].
    private static void decodeString(String encoded, int length, byte key, Object[] result) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (PairDecoderState.lock) {
            char[] table = decodeTableB;
            char size = decodeShift;
            char[] output = new char[length];
            int pairedLength;
            if (length % 2 != 0) {
                pairedLength = length - 1;
                output[pairedLength] = (char) (chars[pairedLength] - key);
            } else {
                pairedLength = length;
            }
            if (pairedLength > 1) {
                PairDecoderState.index = 0;
                while (PairDecoderState.index < pairedLength) {
                    PairDecoderState.first = chars[PairDecoderState.index];
                    PairDecoderState.second = chars[PairDecoderState.index + 1];
                    if (PairDecoderState.first == PairDecoderState.second) {
                        output[PairDecoderState.index] = (char) (PairDecoderState.first - key);
                        output[PairDecoderState.index + 1] = (char) (PairDecoderState.second - key);
                    } else {
                        PairDecoderState.firstRow = PairDecoderState.first / size;
                        PairDecoderState.firstColumn = PairDecoderState.first % size;
                        PairDecoderState.secondRow = PairDecoderState.second / size;
                        PairDecoderState.secondColumn = PairDecoderState.second % size;
                        if (PairDecoderState.firstColumn == PairDecoderState.secondColumn) {
                            PairDecoderState.firstRow = ModularMath.addMod(PairDecoderState.firstRow, size, 1, size);
                            PairDecoderState.secondRow = ModularMath.addMod(PairDecoderState.secondRow, size, 1, size);
                            int firstIndex = PairDecoderState.firstRow * size + PairDecoderState.firstColumn;
                            int secondIndex = PairDecoderState.secondRow * size + PairDecoderState.secondColumn;
                            int position = PairDecoderState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        } else if (PairDecoderState.firstRow == PairDecoderState.secondRow) {
                            PairDecoderState.firstColumn = ModularMath.addMod(PairDecoderState.firstColumn, size, 1, size);
                            PairDecoderState.secondColumn = ModularMath.addMod(PairDecoderState.secondColumn, size, 1, size);
                            int firstIndex = PairDecoderState.firstRow * size + PairDecoderState.firstColumn;
                            int secondIndex = PairDecoderState.secondRow * size + PairDecoderState.secondColumn;
                            int position = PairDecoderState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        } else {
                            int firstIndex = PairDecoderState.firstRow * size + PairDecoderState.secondColumn;
                            int secondIndex = PairDecoderState.secondRow * size + PairDecoderState.firstColumn;
                            int position = PairDecoderState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        }
                    }
                    PairDecoderState.index += 2;
                }
            }
            for (int i = 0; i < length; i++) {
                output[i] ^= 0x359a;
            }
            decoded = new String(output);
        }
        result[0] = decoded;
    }

    @Override
    @SuppressLint("PackageManagerGetSignatures")
    public final Object apply(Object obj) {
        previousState = (currentState + 23) % 128;
        Report report = buildReport((Request) obj);
        int state = currentState + 65;
        previousState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return report;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
