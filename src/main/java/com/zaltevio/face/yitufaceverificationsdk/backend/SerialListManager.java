/*
 * Keeps a static, process-wide queue of action serial lists that callers take one at a time.
 * resetSerialLists must run first: it clears the queue and rewinds the cursor, fills it from
 * serialList.json in the external storage root when that parses, or else with five copies of the
 * candidate list, and then appends one more candidate list. nextSerialList hands the lists out in
 * order, then null.
 */
package com.zaltevio.face.yitufaceverificationsdk.backend;

import android.os.Environment;

import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.utilities.utils.FileUtil;
import com.zaltevio.face.utilities.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class manages action serial lists. The lists are loaded from serialList.json on external
 * storage when that file exists and is valid; otherwise the full action candidate list is used.
 */

public class SerialListManager {
    private static String TAG = SerialListManager.class.getSimpleName();

    /**
     * Shared by all callers; nextSerialList returns these stored lists themselves.
     */
    private static ArrayList<ArrayList<Integer>> serialLists = new ArrayList<ArrayList<Integer>>();
    private static int currentIndex;
    private static boolean loadedFromFile = false;

    // load action serial lists from file; every action must be one of the action candidates.
    public static boolean loadSerialList() {
        if (!serialFileExists()) {
            return false;
        }
        File serialFile = new File(Environment.getExternalStorageDirectory(), "serialList.json");
        String contents = "";
        try {
            contents = FileUtil.readFileToString(serialFile);
        } catch (IOException e) {
            LogUtil.e(TAG, "", e);
            return false;
        }
        JSONArray listArray;
        try {
            listArray = new JSONArray(contents);
            for (int i = 0; i < listArray.length(); i++) {
                ArrayList<Integer> lineList = new ArrayList<>();
                JSONArray actionArray;
                actionArray = (JSONArray) listArray.get(i);
                if (actionArray == null || actionArray.length() == 0) {
                    return false;
                }
                for (int j = 0; j < actionArray.length(); j++) {
                    int action;
                    try {
                        // A value that is not an Integer, such as a double, throws
                        // ClassCastException here, which the outer catch turns into false.
                        action = (int) actionArray.get(j);
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "", e);
                        return false;
                    }
                    // Candidate check rebuilds the list view for every action; membership uses
                    // Integer equality.
                    if (!Arrays.asList(ApplicationParameters.ACTION_CANDIDATE_LIST).contains(action)) {
                        return  false;
                    }
                    lineList.add(action);
                }
                // Rows are appended to serialLists while parsing, before the whole file has been
                // checked.
                serialLists.add(lineList);
            }
        } catch (JSONException | ClassCastException e) {
            LogUtil.e(TAG, "", e);
            return false;
        }
        return  true;
    }

    /**
     * Counts: fallback gives 5 + 1 = 6 lists; a file with 3 rows gives 3 + 1 + 1 = 5; a file with
     * n other rows gives n + 1.
     */
    public static void resetSerialLists() {
        currentIndex = 0;
        serialLists.clear();
        int index = 0;
        if (loadSerialList()) {
            loadedFromFile = true;
            // Only a file of exactly three rows gets this extra candidate list.
            if (serialLists.size() == 3) {
                serialLists.add(new ArrayList<Integer>(Arrays.asList(ApplicationParameters.ACTION_CANDIDATE_LIST)));
            }
        } else {
            for (; index < 5; index++) {
                serialLists.add(new ArrayList<Integer>(Arrays.asList(ApplicationParameters.ACTION_CANDIDATE_LIST)));
            }
        }
        // Runs in both branches, so the queue always ends with the full candidate list.
        serialLists.add(new ArrayList<Integer>(Arrays.asList(ApplicationParameters.ACTION_CANDIDATE_LIST)));
    }

    /**
     * Sequential cursor: each call returns the next list; once all are taken, or before any reset,
     * it returns null until resetSerialLists rewinds it.
     */
    public static ArrayList<Integer> nextSerialList() {
        if (currentIndex >= serialLists.size()) {
            return null;
        } else {
            ArrayList<Integer> current = serialLists.get(currentIndex);
            currentIndex++;
            return current;
        }
    }

    public static boolean isLoadedFromFile() {
        return loadedFromFile;
    }

    /**
     * Any exception while checking the file, such as a storage access error, is logged and treated
     * as no file.
     */
    private static boolean serialFileExists() {
        try {
            File serialFile = new File(Environment.getExternalStorageDirectory(), "serialList.json");
            if (!serialFile.exists())
                return false;
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
            return false;
        }
        return true;
    }
}
