// Stand-in for the exocr ID-card OCR SDK's EXIDCardResult (vendor SDK, not served): what a scan of an ID card read.
package exocr.exocrengine;

import android.os.Parcel;
import android.os.Parcelable;

public class EXIDCardResult implements Parcelable {
    /** The saved image of the card. */
    public String stdCardImPath;
    // front side
    public String name;
    public String nation;
    public String address;
    public String cardnum;
    // back side
    public String office;
    public String validdate;

    public EXIDCardResult() {
    }

    protected EXIDCardResult(Parcel in) {
        stdCardImPath = in.readString();
        name = in.readString();
        nation = in.readString();
        address = in.readString();
        cardnum = in.readString();
        office = in.readString();
        validdate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stdCardImPath);
        dest.writeString(name);
        dest.writeString(nation);
        dest.writeString(address);
        dest.writeString(cardnum);
        dest.writeString(office);
        dest.writeString(validdate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EXIDCardResult> CREATOR = new Creator<EXIDCardResult>() {
        @Override
        public EXIDCardResult createFromParcel(Parcel in) {
            return new EXIDCardResult(in);
        }

        @Override
        public EXIDCardResult[] newArray(int size) {
            return new EXIDCardResult[size];
        }
    };
}
