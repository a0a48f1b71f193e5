/*
 * Collects typed values in three parallel-array stores, one each for ints, floats and strings.
 * Each entry pairs an int type code with its value at the same index. Each add method doubles its
 * two arrays together when the count reaches capacity, then writes the type and value at the old
 * count and increments it. The counts alone record how many slots are filled, and toString reports
 * them.
 */
package app.animation;

import app.firebase.ToStringHelper;

import java.util.Arrays;

public final class TypedBundle {

    /**
     * Number of filled entries in mTypeInt and mValue; addInt has not written slots at or past
     * this index.
     */
    public int mCountInt;

    public int mCountFloat;

    public int mCountString;

    /**
     * Ints and floats start with capacity 10, strings with capacity 5.
     */
    public int[] mTypeInt = new int[10];
    public int[] mValue = new int[10];

    public int[] mTypeFloat = new int[10];
    public float[] mValueFloat = new float[10];

    public int[] mTypeString = new int[5];
    public String[] mValueString = new String[5];

    /**
     * Takes the value before the type, unlike addInt and addString. Example: with ten floats
     * stored, the eleventh call sees count 10 >= 10, grows both arrays to 20 and writes at index
     * 10, leaving mCountFloat at 11.
     */
    public final void addFloat(float value, final int type) {
        int count = this.mCountFloat;
        int[] types = this.mTypeFloat;
        // grow both parallel arrays together when full
        if (count >= types.length) {
            this.mTypeFloat = Arrays.copyOf(types, types.length * 2);
            float[] values = this.mValueFloat;
            this.mValueFloat = Arrays.copyOf(values, values.length * 2);
        }
        // The fields are read again because the locals above still refer to the arrays from before
        // growth.
        int[] currentTypes = this.mTypeFloat;
        int index = this.mCountFloat;
        currentTypes[index] = type;
        this.mCountFloat = index + 1;
        this.mValueFloat[index] = value;
    }

    public final void addInt(final int type, int value) {
        int count = this.mCountInt;
        int[] types = this.mTypeInt;
        // Both arrays must grow together, so the type and value for one entry always share an
        // index.
        if (count >= types.length) {
            this.mTypeInt = Arrays.copyOf(types, types.length * 2);
            int[] values = this.mValue;
            this.mValue = Arrays.copyOf(values, values.length * 2);
        }
        int[] currentTypes = this.mTypeInt;
        int index = this.mCountInt;
        currentTypes[index] = type;
        this.mCountInt = index + 1;
        this.mValue[index] = value;
    }

    public final void addString(final int type, String value) {
        int count = this.mCountString;
        int[] types = this.mTypeString;
        // String arrays start at 5, so the sixth addString doubles them to 10.
        if (count >= types.length) {
            this.mTypeString = Arrays.copyOf(types, types.length * 2);
            String[] values = this.mValueString;
            this.mValueString = Arrays.copyOf(values, values.length * 2);
        }
        int[] currentTypes = this.mTypeString;
        int index = this.mCountString;
        currentTypes[index] = type;
        this.mCountString = index + 1;
        this.mValueString[index] = value;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TypedBundle{mCountInt=");
        sb.append(this.mCountInt);
        sb.append(", mCountFloat=");
        sb.append(this.mCountFloat);
        sb.append(", mCountString=");
        // The string count and the closing text are passed to ToStringHelper.build to finish the
        // description.
        return ToStringHelper.build(sb, this.mCountString, ", mCountBoolean=0}");
    }
}
