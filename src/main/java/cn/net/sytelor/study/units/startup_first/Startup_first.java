/*
 * Describes the first startup unit. It builds its data from the server asynchronously and opens
 * StartupFirstActivity as its main page. It is Parcelable, so it can be passed inside an Intent or
 * Bundle. Its fields are written to a Parcel in a fixed order, and the Parcel constructor reads
 * them back in that same order.
 */
package cn.net.sytelor.study.units.startup_first;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sytelor.study.Config;
import cn.net.sytelor.study.pdu.utils.BaseUnit;
import cn.net.sytelor.study.units.startup_first.page.StartupFirstActivity;

/**
 * 描述：启动器1
 */

public class Startup_first extends BaseUnit implements Parcelable {


    /**
     * Default setup: no container key, root stack and animation on, built by the server in async
     * mode, keyed by Config.STARTUP_FIRST. This constructor does not set constructParam or
     * unitDataUpdatdPack.
     */
    public Startup_first(){
        containerKey = null;
        rootstack = true;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = Config.STARTUP_FIRST;
    }

    @Override
    public void open(String flag, Activity context) {
        super.open(flag, context);
    }

    @Override
    public Class<?> getMainPage() {
        return StartupFirstActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly. Each boolean is stored as one
     * byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the values in the order writeToParcel wrote them. Adding, removing or reordering a
     * field on one side only shifts every later value into the wrong field.
     */
    protected Startup_first(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * The Parcelable machinery uses this to rebuild instances and arrays of them.
     */
    public static final Creator<Startup_first> CREATOR = new Creator<Startup_first>() {
        @Override
        public Startup_first createFromParcel(Parcel source) {return new Startup_first(source);}

        @Override
        public Startup_first[] newArray(int size) {return new Startup_first[size];}
    };
}
