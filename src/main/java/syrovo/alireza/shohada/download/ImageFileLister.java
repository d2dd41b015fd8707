package syrovo.alireza.shohada.download;

import a.a.a.a.a.h;
import a.a.a.a.a.l;
import a.a.a.a.a.q;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Random;

import syrovo.alireza.shohada.util.NetworkUtil;

public final class ImageFileLister {

    private String localDir, remoteDir;
    private a.a.a.a.a.c ftpClient;
    private Context context;

    public ImageFileLister(Context context, String localDir, String remoteDir) {
        this.localDir = localDir;
        this.remoteDir = remoteDir;
        this.context = context;
    }

    private String listRemoteNames(String remoteDir) throws IOException {

        StringBuilder listNameBuilder = new StringBuilder();
        a.a.a.a.a.c client = ftpClient;
        String escapedDir = remoteDir.replace(" ", "\\ ");

        // pick the list parser for the server's system type
        if (client.z == null || !client.A.equals(null)) {
            if (client.B != null) {
                client.z = client.y.a(client.B);
                client.A = client.B.a;
            } else {
                String systemType = System.getProperty("org.apache.commons.net.ftp.systemType");
                if (systemType == null) {
                    String reportedType = client.k();
                    Properties overrides = a.a.a.a.a.c.j();
                    if (overrides != null) {
                        systemType = overrides.getProperty(reportedType);
                        if (systemType == null) {
                            systemType = reportedType;
                        }
                    } else {
                        systemType = reportedType;
                    }
                }
                client.z = client.y.a(systemType);
                client.A = systemType;
            }
        }

        // get name list
        final h[] files = client.a(client.z, escapedDir).a(l.b);
        final int flen = files.length;

        for (int i = 0; i < flen; ++i) {
            final String filename = files[i].g;
            boolean isFile = files[i].a == 0;
            if (isFile) {
                if (i == flen - 1)
                    listNameBuilder.append(filename);
                else
                    listNameBuilder.append(filename + "*");
            }
        }

        ftpClient.a(a.a.a.a.a.f.QUIT, null);
        ftpClient.b();

        final String listNameString;

        if (listNameBuilder.length() == 0)
            listNameString = "0";
        else
            listNameString = listNameBuilder.toString();

        return listNameString;
    }

    private boolean connectFtp(String hostName, String user, String password) throws IOException {

        // new ftp connection
        ftpClient = new a.a.a.a.a.c();
        a.a.a.a.d socketClient = ftpClient;
        InetAddress hostAddress = InetAddress.getByName(hostName);
        socketClient.b_3 = socketClient.f_3.createSocket();
        if (socketClient.i != -1) {
            socketClient.b_3.setReceiveBufferSize(socketClient.i);
        }
        if (socketClient.j != -1) {
            socketClient.b_3.setSendBufferSize(socketClient.j);
        }
        socketClient.b_3.connect(new InetSocketAddress(hostAddress, 21), socketClient.h);
        socketClient.a();

        boolean isLoggedIn;

        if (q.b(ftpClient.f())) {

            isLoggedIn = ftpClient.c(user, password);

            if (isLoggedIn) {
                ftpClient.C = true;
                ftpClient.a("UTF-8");
                if (q.b(ftpClient.a(a.a.a.a.a.f.TYPE, "AEILNTCFRPSBC".substring(2, 3)))) {
                    ftpClient.w = 2;
                    ftpClient.x = 4;
                }
                ftpClient.t = 2;
                ftpClient.v = null;
                ftpClient.u = -1;
            } else {
                ftpClient.b();
                ftpClient = null;
            }
        } else {
            isLoggedIn = false;
        }

        return isLoggedIn;
    }

    private boolean saveNameList(String namesList) {

        FileWriter f = null;
        boolean isListFileSaved = false;
        try {
            File listFile = new File(localDir, "pic_name.txt");
            boolean ok;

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

    private ArrayList readNameList(String folderPath) throws IOException {

        // read name list file
        String newPicName;
        File nameFile = new File(folderPath, "pic_name.txt");
        BufferedReader br = null;
        br = new BufferedReader(new FileReader(nameFile));

        StringBuilder remoteNameList = new StringBuilder();
        while ((newPicName = br.readLine()) != null) {
            remoteNameList.append(newPicName);
        }
        br.close();

        String[] picNames = remoteNameList.toString().split("\\*");

        final String download_dir = "http://pictures.example/pic/" + remoteDir;

        final ArrayList arrayList = new ArrayList(picNames.length);

        for (String name : picNames) {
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
                if (new Random().nextInt(10) == 2) {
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

                } else {
                    arrayList = readNameList(localDir);
                }
            }

        } else if (NetworkUtil.isNetworkAvailable(context, true)) {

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
