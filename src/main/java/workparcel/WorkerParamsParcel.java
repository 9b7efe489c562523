/*
 * Writes params to a parcel only as its String.valueOf text, so a null params goes out as "null";
 * describeContents returns 0.
 */
package workparcel;

/** A worker's parameters as a parcel. */
public final class WorkerParamsParcel implements android.os.Parcelable {
    public final Object params;

    public WorkerParamsParcel(Object params) {
        this.params = params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeString(String.valueOf(params));
    }
}
