/*
 * Holds the state the app's units share: the server base address, a pool of JSON packs merged from
 * server answers and read back by dotted path, and a command runner. A command either opens a unit
 * or calls a public method of the current activity by name. To open a unit, the runner finds the
 * unit's class by reflection from its key and starts it through BaseUnit.open. A missing unit or
 * method is reported with a toast instead of an exception.
 */
package cn.net.liantigou.pdu;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

import cn.net.sytelor.study.pdu.utils.BaseUnit;
import cn.net.sytelor.study.pdu.widget.Alert;
import cn.net.sytelor.study.utils.JsonUtil;

/**
 * The app's framework: the server it talks to, the data pool and the command runner.
 */
public class Pdu {

    /** Base address of the unit server; runs and tests point it elsewhere. */
    public static String server = "http://app.studyportal.example/v1/";
    public static final Dp dp = new Dp();
    public static final Cmd cmd = new Cmd();

    /**
     * Data pool: named packs taken from the server's answers, read by dotted path ("c.dpstatus").
     */
    public static class Dp {

        /**
         * Top-level keys are pack names; an update replaces a whole pack of the same name rather
         * than merging inside it.
         */
        private final JSONObject packs = new JSONObject();

        public String get(String path) {
            // A missing step, or a step that is not an object, gives "" and never null.
            return JsonUtil.getJsonData(packs, path);
        }

        public void update(JSONObject newPacks) {
            // A null set of packs, as from an answer with no "dp" part, leaves the pool as it was.
            if (newPacks != null) {
                packs.putAll(newPacks);
            }
        }
    }

    public static class Cmd {

        /**
         * "openUnit" opens the unit named by param's "key"; any other cmdType calls the activity's
         * public method of that name, which takes the activity.
         */
        public void run(Activity context, String cmdType, String param) {
            if ("openUnit".equals(cmdType)) {
                JSONObject paramObj = JsonUtil.toJSONObject(param);
                String key = paramObj.getString("key");
                BaseUnit unit = newUnit(context, key);
                if (unit == null) {
                    Alert.open("暂不支持该单元：" + key);
                    return;
                }
                // Set after construction, because newUnit only uses the no-argument constructor;
                // an absent constructParam or flag arrives as null.
                unit.constructParam = paramObj.getString("constructParam");
                unit.open(paramObj.getString("flag"), context);
                return;
            }
            Method method;
            try {
                // Only a public method, inherited ones included, taking exactly one Activity
                // matches; e.g. cmdType "upgrade" needs upgrade(Activity) on the activity's class.
                method = context.getClass().getMethod(cmdType, Activity.class);
            } catch (NoSuchMethodException e) {
                Alert.open("不支持的命令：" + cmdType);
                return;
            }
            try {
                // The activity is both the receiver and the single argument.
                method.invoke(context, context);
            } catch (ReflectiveOperationException e) {
                // An exception thrown by the command itself arrives wrapped and is rethrown
                // unchecked, unlike a missing method, which only shows a toast.
                throw new RuntimeException(e);
            }
        }

        /**
         * Makes the unit of the given key, found as units.key.Key in the app's package; null when
         * the app has none.
         */
        public BaseUnit newUnit(Activity context, String key) {
            // Only the first letter is upper-cased, so for package p and key "startup_first" this
            // gives p.units.startup_first.Startup_first; an empty key throws from charAt, outside
            // the catch.
            String name = context.getPackageName() + ".units." + key + "."
                    + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            try {
                // A missing class or constructor gives null, but a class that is not a BaseUnit
                // throws ClassCastException, which is not caught.
                return (BaseUnit) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
