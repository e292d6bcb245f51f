/*
 * Stand-in for the RuiXue SDK (no registry serves it): emulator detection from the Build fields.
 * A field that holds one of the known emulator markers, or a marker given for that field in the
 * custom params (a text or a list of texts), makes the device an emulator.
 */
package com.ruixue.emulatordetect;

import static com.ruixue.RuiXueSdk.json;

import android.app.Activity;
import android.os.Build;

import com.ruixue.RXRequestCallback;
import com.ruixue.RuiXueSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimulatorDetectTool {
    private static final SimulatorDetectTool INSTANCE = new SimulatorDetectTool();
    private static final List<String> MARKERS = Arrays.asList("generic", "emulator", "simulator", "goldfish", "ranchu",
            "sdk_gphone", "vbox");
    private Map<String, Object> customParams = new HashMap<>();

    public static SimulatorDetectTool getSingleInstance() {
        return INSTANCE;
    }

    public void setCustomSimulatorDetectionParams(Map<String, Object> params) {
        customParams = params;
    }

    public void simulatorDetection(Activity activity, int detectionType, RXRequestCallback callback) {
        String[][] fields = {{"fingerprint", Build.FINGERPRINT}, {"model", Build.MODEL}, {"hardware", Build.HARDWARE},
                {"product", Build.PRODUCT}};
        String reason = null;
        for (String[] field : fields) {
            List<Object> markers = new ArrayList<>(MARKERS);
            Object custom = customParams.get(field[0]);
            if (custom instanceof List) {
                markers.addAll((List<?>) custom);
            } else if (custom != null) {
                markers.add(custom);
            }
            for (Object marker : markers) {
                if (field[1] != null && field[1].toLowerCase().contains(marker.toString().toLowerCase())) {
                    reason = field[0] + " " + field[1];
                }
            }
        }
        boolean simulator = reason != null;
        String finalReason = reason;
        RuiXueSdk.answer(() -> callback.onResponse(json("code", 0, "data",
                json("type", detectionType, "isSimulator", simulator, "reason", finalReason))));
    }
}
