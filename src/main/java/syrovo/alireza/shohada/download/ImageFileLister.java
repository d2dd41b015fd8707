/*
 * Produces a list of picture URLs for one remote folder and caches the folder's file names in a
 * local pic_name.txt. If the cache exists and the network check fails, or on nine of ten random
 * draws, the cache is read. On the tenth draw, and when there is no cache but the network check
 * passes, it logs in over FTP, lists the folder's files, saves the names joined by '*', and reads
 * them back. An empty remote folder yields a one-element list holding "0". getPicList returns null
 * when no branch produces a list.
 */
package syrovo.alireza.shohada.download;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilters;
import org.apache.commons.net.ftp.FTPReply;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import syrovo.alireza.shohada.util.NetworkUtil;

public final class ImageFileLister {

    /**
     * localDir holds the cached name file. remoteDir is the folder under pic/, used both in the
     * FTP listing and in the picture base URL.
     */
    private String localDir, remoteDir;
    /**
     * Set by connectFtp and closed by listRemoteNames, so each listing needs a new connectFtp call
     * first.
     */
    private FTPClient ftpClient;
    private Context context;

    public ImageFileLister(Context context, String localDir, String remoteDir) {
        this.localDir = localDir;
        this.remoteDir = remoteDir;
        this.context = context;
    }

    /**
     * Joins the names of regular files with '*' and returns "0" when there are none. The session
     * is logged out and disconnected before returning.
     */
    private String listRemoteNames(String remoteDir) throws IOException {

        StringBuilder listNameBuilder = new StringBuilder();
        FTPClient client = ftpClient;
        // Spaces are escaped with a backslash before the path goes into the listing command.
        String escapedDir = remoteDir.replace(" ", "\\ ");

        // get name list
        final FTPFile[] files;
        try {
            files = client.listFiles(escapedDir, FTPFileFilters.NON_NULL);
        } catch (IOException e) {
            // On a listing failure, the connection is closed before the error is rethrown.
            ftpClient.disconnect();
            throw e;
        }
        final int flen = files.length;

        for (int i = 0; i < flen; ++i) {
            final String filename = files[i].getName();
            boolean isFile = files[i].isFile();
            if (isFile) {
                // The separator is skipped only for the last array entry. For example, files a and
                // b followed by directory c give "a*b*", and the trailing empty piece is dropped
                // later by split.
                if (i == flen - 1)
                    listNameBuilder.append(filename);
                else
                    listNameBuilder.append(filename + "*");
            }
        }

        ftpClient.logout();
        ftpClient.disconnect();

        final String listNameString;

        // "0" marks an empty folder, and getPicList checks for this marker.
        if (listNameBuilder.length() == 0)
            listNameString = "0";
        else
            listNameString = listNameBuilder.toString();

        return listNameString;
    }

    /**
     * Opens a new connection on the default FTP port and logs in. It returns true only when the
     * server's greeting is positive and login succeeds; on success it sets UTF-8 control encoding,
     * binary transfers and passive mode.
     */
    private boolean connectFtp(String hostName, String user, String password) throws IOException {

        // new ftp connection
        ftpClient = new FTPClient();
        ftpClient.connect(hostName, FTP.DEFAULT_PORT);

        boolean isLoggedIn;

        if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {

            isLoggedIn = ftpClient.login(user, password);

            if (isLoggedIn) {
                ftpClient.setAutodetectUTF8(true);
                ftpClient.setControlEncoding("UTF-8");
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                ftpClient.enterLocalPassiveMode();
            } else {
                ftpClient.disconnect();
                // After a failed login the field is cleared. After a negative greeting, the
                // disconnected client stays in the field.
                ftpClient = null;
            }
        } else {
            ftpClient.disconnect();
            isLoggedIn = false;
        }

        return isLoggedIn;
    }

    /**
     * Writes the name list to pic_name.txt in localDir and returns true only when the text was
     * written.
     */
    private boolean saveNameList(String namesList) {

        FileWriter f = null;
        boolean isListFileSaved = false;
        try {
            File listFile = new File(localDir, "pic_name.txt");
            boolean ok;

            // An existing file is deleted first, and FileWriter then creates it again. If the
            // create or delete call returns false, nothing is written and false is returned.
            if (!listFile.exists()) {
                ok = listFile.createNewFile();
            } else {
                ok = listFile.delete();
            }

            if (ok) {
                f = new FileWriter(listFile);
                f.append(namesList);
                f.flush();
                f.close();
                isListFileSaved = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return isListFileSaved;
    }

    /**
     * Reads pic_name.txt from folderPath and joins its lines with no separator, then splits the
     * result on '*'. Each name gets the picture base URL plus remoteDir as a prefix, with spaces
     * encoded as %20.
     */
    private ArrayList readNameList(String folderPath) throws IOException {

        // read name list file
        String newPicName;
        File nameFile = new File(folderPath, "pic_name.txt");
        BufferedReader br = null;
        // A missing file throws FileNotFoundException to the caller.
        br = new BufferedReader(new FileReader(nameFile));

        StringBuilder remoteNameList = new StringBuilder();
        while ((newPicName = br.readLine()) != null) {
            remoteNameList.append(newPicName);
        }
        br.close();

        // Example: "a 1.jpg*b.jpg" splits into "a 1.jpg" and "b.jpg". An empty file gives one
        // empty name, which becomes just the folder URL.
        String[] picNames = remoteNameList.toString().split("\\*");

        final String download_dir = "http://pictures.example/pic/" + remoteDir;

        final ArrayList arrayList = new ArrayList(picNames.length);

        for (String name : picNames) {
            // remoteDir is joined to the name with no separator. With remoteDir "x/", "a 1.jpg"
            // becomes the base URL followed by x/a%201.jpg.
            String url = (download_dir + name).replace(" ", "%20");
            arrayList.add(url);
        }

        return arrayList;
    }

    public final ArrayList getPicList() throws IOException {

        ArrayList arrayList = null;
        File listFile = new File(localDir, "pic_name.txt");

        if (listFile.exists()) {

            if (!NetworkUtil.isNetworkAvailable(context, false)) {
                arrayList = readNameList(localDir);
            } else {
                // nextInt(10) yields 0 to 9, so FTP is used on one draw in ten and the cache on
                // the rest.
                if (new Random().nextInt(10) == 2) {
                    boolean isLoggedIn = connectFtp("ftp.pictures.example", "ftpuser@pictures.example", "FTP_PASSWORD");
                    if (isLoggedIn) {
                        String namesList = listRemoteNames("pic/" + remoteDir);
                        // If login or saving fails, arrayList stays null even though a cache file
                        // exists.
                        if (namesList != null && !namesList.equals("")) {
                            // The "0" marker is returned as a one-element list and is not saved,
                            // so the existing cache file is left unchanged.
                            if (namesList.equals("0")) {
                                arrayList = new ArrayList(1);
                                arrayList.add("0");
                            } else if (saveNameList(namesList)) {
                                arrayList = readNameList(localDir);
                            }
                        }
                    }

                } else {
                    arrayList = readNameList(localDir);
                }
            }

        } else if (NetworkUtil.isNetworkAvailable(context, true)) {

            // With no cache, an FTP login is tried only when the network check passes; otherwise
            // null is returned.
            boolean isLoggedIn = connectFtp("ftp.pictures.example", "ftpuser@pictures.example", "FTP_PASSWORD");
            if (isLoggedIn) {
                String namesList = listRemoteNames("pic/" + remoteDir);

                if (namesList != null && !namesList.equals("")) {
                    if (namesList.equals("0")) {
                        arrayList = new ArrayList(1);
                        arrayList.add("0");
                    } else if (saveNameList(namesList)) {
                        arrayList = readNameList(localDir);
                    }
                }
            }

        }

        return arrayList;
    }
}
