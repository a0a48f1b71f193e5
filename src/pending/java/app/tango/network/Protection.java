/*
 * Records a short burst of sensor data plus device state into one SensorReport. The constructor
 * prepares one recorder for each of two sensor types, a single-thread scheduler, a StateTracker
 * and an ErrorHandler. start registers every recorder on a new HandlerThread and schedules
 * buildSession to run one second later. buildSession unregisters the recorders, interrupts the
 * thread, and combines the readings, the state snapshot and the device details into a report
 * stored in completedResult. getResult checks completedResult before falling back to the pending
 * Future from start.
 */
package app.tango.network;

import android.content.Context;
import android.hardware.SensorManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public final class Protection implements SensorCollector {
    private static int stateA = 1;
    private static int stateB;

    private ScheduledExecutorService scheduler;

    private final SensorManager sensorManager;

    private final List<SensorRecorder> recorders;

    private com.welrorel.protection.functional.internalFailureToken<Future<SensorReport>> pendingResult;

    private StateTracker stateTracker;

    private com.welrorel.protection.functional.internalFailureToken<SensorReport> completedResult;
    private ErrorHandler fallback;

    /**
     * Public and not final. initKeys assigns it from the static initializer before any
     * decryptString call can run.
     */
    public static long decodeSeed;

    private static com.welrorel.protection.functional.internalFailureToken<Protection> instanceHolder;

    /**
     * Private; instances are built only by create.
     */
    private Protection(Context context) {
        this.recorders = new ArrayList<>();
        // A single scheduler thread runs the delayed session task, so sessions scheduled by
        // separate start calls run one after another, never at the same time.
        this.scheduler = Executors.newScheduledThreadPool(1);
        this.pendingResult = com.welrorel.protection.functional.internalFailureToken.Protection();
        this.completedResult = com.welrorel.protection.functional.internalFailureToken.Protection();
        // The shift keeps only bits 16 and above of the timeout, so any timeout below 65536 ms
        // leaves the key at 53731.
        int i3 = 53731 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] objArr = new Object[1];
        decryptString("", i3, objArr);
        // The decoded text is passed to getSystemService and the result is cast to SensorManager.
        // Any other service object fails here with ClassCastException.
        this.sensorManager = (SensorManager) context.getSystemService(((String) objArr[0]).intern());
        // Recorders must exist before start runs. start registers them in the order they are added
        // here, and toSensorList reports them in the same order.
        addSensorTask(4);
        addSensorTask(11);
        this.stateTracker = new StateTracker();
        this.fallback = new ErrorHandler(context);
    }

    static {
        // Must run first, because the key used by every decryptString call depends on decodeSeed.
        initKeys();
        instanceHolder = com.welrorel.protection.functional.internalFailureToken.Protection();
        int i3 = stateB + 103;
        stateA = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    public static void initKeys() {
        decodeSeed = 4225424352299255451L;
    }

    /**
     * If the static holder passes its $$b check, this returns a failure that wraps an
     * IllegalStateException with a decoded message. Otherwise it builds an instance, stores it in
     * the holder, and returns it wrapped as a success.
     */
    public static com.welrorel.protection.functional.removeErrorHandler<Protection, IllegalStateException> create(Context context) {
        stateB = (stateA + 41) % 128;
        if (instanceHolder.$$b()) {
            float minVolume = AudioTrack.getMinVolume();
            // The comparison yields the sign of the minimum volume, so the key is 15859 when that
            // volume is zero and 15858 when it is positive.
            int i3 = 15859 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            Object[] objArr = new Object[1];
            decryptString("", i3, objArr);
            String message = ((String) objArr[0]).intern();
            com.welrorel.protection.functional.removeErrorHandler failure = com.welrorel.protection.functional.removeErrorHandler.$$a(new IllegalStateException(message));
            int i4 = stateB + 55;
            stateA = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            return failure;
        }
        Protection protection = new Protection(context);
        instanceHolder = com.welrorel.protection.functional.internalFailureToken.Protection(protection);
        return com.welrorel.protection.functional.removeErrorHandler.ErrorHandler(protection);
    }

    @Override
    public final void start() {
        // Thread ids below 2^22 shift to zero, leaving the key at 26849.
        int i3 = (android.os.Process.myTid() >> 22) + 26849;
        Object[] objArr = new Object[1];
        decryptString("", i3, objArr);
        HandlerThread handlerThread = new HandlerThread(((String) objArr[0]).intern());
        handlerThread.start();
        // getLooper waits until the started thread has prepared its looper, so the Handler is
        // never built on a null looper.
        Looper looper = handlerThread.getLooper();
        Handler handler = new Handler(looper);
        // Sensor callbacks for each recorder are delivered through this handler, so they arrive on
        // the new thread rather than on the caller's thread.
        Iterator<SensorRecorder> iterator = this.recorders.iterator();
        while (iterator.hasNext()) {
            int i4 = stateB + 35;
            stateA = i4 % 128;
            if (i4 % 2 == 0) {
                iterator.next().register(this.sensorManager, handler);
                throw null;
            }
            iterator.next().register(this.sensorManager, handler);
        }
        Callable<SensorReport> task = () -> buildSession(handlerThread);
        // A second start registers every recorder again on another thread and replaces
        // pendingResult with a new Future.
        this.pendingResult = com.welrorel.protection.functional.internalFailureToken.Protection(this.scheduler.schedule(task, 1000L, TimeUnit.MILLISECONDS));
        stateB = (stateA + 79) % 128;
    }

    /**
     * Runs on the scheduler thread, called from buildSession. It unregisters recorders before
     * interrupting the handler thread.
     */
    private void stopTasks(HandlerThread handlerThread) {
        stateA = (stateB + 101) % 128;
        for (SensorRecorder recorder : this.recorders) {
            recorder.unregister(this.sensorManager);
            stateA = (stateB + 3) % 128;
        }
        handlerThread.interrupt();
    }

    private void addSensorTask(int sensorType) {
        SensorRecorder recorder = new SensorRecorder(sensorType);
        this.recorders.add(recorder);
        int i4 = stateB + 67;
        stateA = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final com.welrorel.protection.functional.internalFailureToken<Future<SensorReport>> getResult() {
        stateB = (stateA + 107) % 128;
        if (this.completedResult.$$b()) {
            int i3 = stateB + 69;
            stateA = i3 % 128;
            if (i3 % 2 == 0) {
                this.completedResult.$$b(new adapters.UrlEncoder());
                throw null;
            }
            return this.completedResult.$$b(new adapters.UrlEncoder());
        }
        return this.pendingResult;
    }

    private SensorReport buildSession(HandlerThread handlerThread) {
        // Recording stops first, so toSensorList sees only what was recorded between start and
        // this point.
        stopTasks(handlerThread);
        List<SensorReading> sensorList = toSensorList();
        StateSnapshot snapshot = this.stateTracker.snapshot();
        DeviceDetails details = this.fallback.collect();
        SensorReport report = new SensorReport(sensorList, snapshot, details);
        // getResult checks this field before pendingResult, so once the report is stored, later
        // calls go through the completed branch.
        this.completedResult = com.welrorel.protection.functional.internalFailureToken.Protection(report);
        int i3 = stateA + 73;
        stateB = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return report;
    }

    private List<SensorReading> toSensorList() {
        int i3 = stateA + 7;
        stateB = i3 % 128;
        List<SensorReading> list;
        if (i3 % 2 != 0) {
            // Each recorder becomes one SensorReading through ReadingMapper, in the order the
            // recorders were added.
            list = this.recorders.stream().map(new ReadingMapper()).collect(Collectors.toList());
            int i4 = 74 / 0;
        } else {
            list = this.recorders.stream().map(new ReadingMapper()).collect(Collectors.toList());
        }
        stateA = (stateB + 57) % 128;
        return list;
    }

    // XOR-decodes a string with a position-scaled key and the decode seed.
    private static void decryptString(String str, int key, Object[] objArr) {
        // A null string leaves charArray null and fails with a NullPointerException at the array
        // allocation.
        char[] charArray = str != null ? str.toCharArray() : null;
        String decoded;
        // The key and position live in the shared DecoderState fields, so the lock keeps
        // concurrent calls from overwriting each other's key or position.
        synchronized (DecoderState.lock) {
            DecoderState.key = key;
            char[] result = new char[charArray.length];
            DecoderState.position = 0;
            while (true) {
                int position = DecoderState.position;
                if (position >= charArray.length) {
                    break;
                }
                // Multiplication binds before XOR, so each character is XORed with key*position
                // and then with the seed as a long. The cast back to char keeps the low 16 bits.
                // At position 0 the key term is zero, so only the seed applies.
                result[position] = (char) (int) (charArray[position] ^ DecoderState.key * position ^ decodeSeed);
                DecoderState.position++;
            }
            decoded = new String(result);
        }
        objArr[0] = decoded;
    }
}
