package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.util.TraceService;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is responsible for creating file to write data to
 * FileManager is also responsible for keeping track of existing files
 * recovered by the Scavenger at startup, and for purging files after
 * they are uploaded
 */
public class FileManager {

    // field to hold the trace service
    private static TraceService traceService = UploaderTraceService.getTraceService("FileManager");

    /**
     * Lazily created singleton. getFileManager sets it on first use.
     */
    private static FileManager theFileManager = null;
    /**
     * All tables are static and are replaced whenever the constructor runs. filesKnown and
     * dirsKnown are keyed by bare name, so a later put with the same name replaces the earlier
     * one. status and stale are keyed by the File object itself.
     */
    static Hashtable filesKnown, dirsKnown, stale, status;
    static Vector filesVector;
    /**
     * BUSY marks a file that is still being written to, which createFile can hand out again for
     * the same id. READY marks a file that is finished and due for upload. createFile marks new
     * files BUSY. The constructor and the Scavenger mark files READY.
     */
    public static final int BUSY = 0;
    public static final int READY = 1;
    /**
     * Length of the char buffer that getID copies an id into.
     */
    public static final int SIZE = 10240;
    public static final String SERVICES_DIR = "services";
    //Method to get the singleton 
    public static synchronized FileManager getFileManager() {

        // If construction throws, the exception is logged and null is returned. The next call
        // tries again.
        if (theFileManager == null) {
            try {
                theFileManager = new FileManager();
            } catch (Exception e) {
                traceService.log(2, 2, "Exception inside FileManager() ");
                e.printStackTrace();
            }
        }
        return theFileManager;
    }

    /**
     * Rebuilds the tables from disk under xs.user.dir/services. Every subdirectory becomes a known
     * service dir. Every file one level inside it that matches Temp-<time>-<id>.bin is tracked and
     * marked READY in both status and stale, so getAllScavengees offers it for upload.
     */
    private FileManager() {
        traceService.log(
            4,
            1,
            "Constructing new FileManager instance");
        filesKnown = new Hashtable();
        dirsKnown = new Hashtable();
        status = new Hashtable();
        stale = new Hashtable();
        filesVector = new Vector();
        // retrieve base path from the system properties, 
        // then append "/services" to it
        String sHome = System.getProperty("xs.user.dir");
        if (sHome == null) {
            traceService.log(
                2,
                2,
                "System property xs.user.dir not found ");
        }
        StringBuffer buf = new StringBuffer();
        buf.append(sHome).append(File.separator).append(SERVICES_DIR);
        String basePath = buf.toString();
        // Creates the services dir on first run so the listing below has a directory to read. A
        // failure is only logged.
        if (!new File(basePath).exists()) {
            if (!new File(basePath).mkdirs()) {
                traceService.log(
                    2,
                    2,
                    "Unable to create services dir for uploader cache");
            }
        }
        traceService.log(
            4,
            1,
            "basePath  -> " + basePath);
        File serviceDir = null;
        File currentFile = null;
        serviceDir = new File(basePath);
        String[] services = serviceDir.list();
        // Plain files lying directly in services are skipped. Only files inside a service
        // subdirectory are tracked.
        if (services.length > 0) {
            for (int i = 0; i < services.length; i++) {
                StringBuffer buf1 = new StringBuffer();
                buf1.append(serviceDir.getPath()).append(File.separator).append(services[i]);
                String subFiles = buf1.toString();
                currentFile = new File(subFiles);
                if (currentFile.isDirectory()) {
                    dirsKnown.put(currentFile.getName(), currentFile);
                    String[] files = currentFile.list();
                    if (files.length > 0)
                        for (int j = 0; j < files.length; j++) {
                            StringBuffer buf2 = new StringBuffer();
                            buf2.append(subFiles).append(File.separator).append(files[j]);
                            String files2 = buf2.toString();
                            currentFile = new File(files2);
                            if (currentFile.isFile()) {
                                //check if file is in correct format before adding
                                if (inUploadFormat(currentFile.getName())) {
                                filesKnown.put(currentFile.getName(), currentFile);
                                filesVector.addElement(currentFile);
                                status.put(currentFile, new Integer(READY));
                                stale.put(currentFile, new Integer(READY));
                            }
                        }
                    }
                }
            }
            traceService.log(
                4,
                1,
                "Finished populating FileManager data structures");
        }

    }

    /**
     * Creates file using the supplied filename parameter or retrieves
     * an existing one if present
     *
     */
    public File createFile(String serviceName, String pidStr) throws IOException {
        // Makes sure the service directory exists, then reuses a tracked file that is BUSY for
        // pidStr. If none exists, it registers a fresh name as BUSY. Only the File object is
        // registered; nothing is written to disk here.
        int exists = 0;
        String sHome = System.getProperty("xs.user.dir");
        StringBuffer buf = new StringBuffer();
        buf.append(sHome).append(File.separator).append(SERVICES_DIR);
        String stringSvcDir = buf.toString();
        File serviceDir = new File(stringSvcDir);
        String[] svcs = serviceDir.list();

        for (int i = 0; i < svcs.length; i++) {
            if (!serviceName.equals(svcs[i])) {
                continue;
            } else {
                traceService.log(4, 1, "serviceDir exists already");
                exists = 1;
                break;
            }
        }
        if (exists == 0) {
            File newDir = new File(serviceDir, serviceName);
            newDir.mkdirs();
            dirsKnown.put(newDir.getName(), newDir);
            traceService.log(4, 1, "serviceDir created afresh");
        }

        File newFile = null;
        // isFound and getFileWithID each lock filesVector again, which is allowed because Java
        // monitors are reentrant. Holding the lock across both calls keeps the check and the fetch
        // atomic.
        synchronized (filesVector) {
            if (isFound(pidStr)) {
                newFile = getFileWithID(pidStr);
                } 
            }
        if (newFile == null) {
            String fileName = generateFileName(pidStr);
            buf = new StringBuffer();
            buf.append(serviceDir.getPath()).append(File.separator).append(serviceName);
            newFile = new File(buf.toString(), fileName);
            traceService.log(
                4,
                1,
                "File does not exist - creating NEW file named   -> " + newFile.getName());
            // Adds the new file to all four tables in one locked step, so other threads never see
            // it in only some of them.
            synchronized (filesVector) {
                filesKnown.put(newFile.getName(), newFile);
                filesVector.addElement(newFile);
                status.put(newFile, new Integer(BUSY));
                stale.put(newFile, new Integer(BUSY));
                }
            }
        
        return newFile;
    }

    /**
     * Returns file by searching for the given name in the
     * vector of known files
     * 
     * @param fileName
     * @return file
     */
    public File getFile(String fileName) {
        // Returns the first tracked file with this exact name, or null.
        File aFile = null;
        synchronized (filesVector) {
            Enumeration files = filesVector.elements();
            while (files.hasMoreElements()) {
                aFile = (File) files.nextElement();
                if (fileName.equals(aFile.getName()))
                    break;
            }
        }
        // After the loop, aFile holds the last element visited. The name is tested again to tell a
        // match from simply reaching the end.
        if ((aFile != null) && (fileName.equals(aFile.getName()))) {
            return aFile;
        } else {
            return null;
        }
    }
    /**
     * Returns the first file whose id equals pid and which is BUSY in both status and stale. It
     * returns null as soon as any file lacks a status or stale entry, even if a later file would
     * match.
     */
    public File getFileWithID(String pid) {
        File aFile = null;
        synchronized (filesVector) {
            Enumeration files = filesVector.elements();
            while (files.hasMoreElements()) {
                aFile = (File) files.nextElement();
                String ID = getID(aFile.getName());
                Integer statusEntry = (Integer)status.get(aFile);
                Integer staleEntry = (Integer)stale.get(aFile);
                if (statusEntry == null || staleEntry == null)
                    return null;
                int fileStatus = statusEntry.intValue();
                int staleStatus = staleEntry.intValue();
                if (ID.equals(pid) && staleStatus == BUSY && fileStatus == BUSY) {
                    return aFile;
                }

            }
            return null;
        }
    }
    /**
     * Uses the same test as getFileWithID. For a file whose id matches but that has no status or
     * stale entry, the unboxing throws NullPointerException.
     */
    public boolean isFound(String pid) {
        File aFile = null;
        Enumeration files = null;
        boolean foundFile = false;
        synchronized (filesVector) {
            files = filesVector.elements();
            while (files.hasMoreElements()) {
                aFile = (File) files.nextElement();
                String ID = getID(aFile.getName());
                if (!ID.equals(pid))
                    continue;
                int fileStatus = ((Integer)status.get(aFile)).intValue();
                int staleStatus = ( (Integer)stale.get(aFile)).intValue();
                if (staleStatus == BUSY && fileStatus == BUSY){
                    foundFile = true;
                    break;
                }
            }
            return foundFile;
        }
    }

    /**
     * Returns the name of the service that is under the
     * "services/" directory and is the parent of the file itself
     * 
     * @param fileName
     * @return String the name of the service to be invoked 
     */
    public String getServiceName(String fileName) {
        // The service is the name of the file's parent directory: services/web/Temp-1000-42.bin
        // gives "web". A name absent from filesKnown throws NullPointerException.
        File serviceFile;
        File Parent;
        serviceFile = (File) filesKnown.get(fileName);
        String sPath = serviceFile.getParent();
        Parent = new File(sPath);
        traceService.log(
            4,
            1,
            "Service to invoke on the file to be uploaded is " + Parent.getName());
        return (Parent.getName());
    }

    /**
     * Generates name for the file from the ID parameter
     * by adding a prefix and suffix to it
     * 
     * @param ID
     * @return newFileName
     */
    public String generateFileName(String ID) {
        // For example, ID "42" at time 1000 gives "Temp-1000-42.bin". The timestamp keeps names
        // for the same id apart unless two calls fall in the same millisecond.
        String newFileName;
        String prefix = "Temp", suffix = ".bin";
        Long time = new Long(System.currentTimeMillis());
        StringBuffer newTemp = new StringBuffer();
        newTemp.append(prefix).append("-").append(time).append("-").append(ID).append(suffix);
        newFileName = new String(newTemp);
        return newFileName;
    }

    /**
    * Extracts the id of the parent service from the filename
    * 
    * @param fileName
    * @return id of the service that has this file
    */
    public String getID(String fileName) {
        // Takes the text after the last '-' and before the last '.': "Temp-1000-42.bin" gives
        // "42". trim strips the unused NUL chars left in the buffer. A last token with no '.'
        // makes getChars throw StringIndexOutOfBoundsException.
        char[] idName = new char[SIZE];
        StringTokenizer stk = new StringTokenizer(fileName, "-");
        String subStr = " ";
        //the last token holds the id followed by the
        //file extension
        while (stk.hasMoreTokens()) {
            subStr = stk.nextToken();
        }
        int length = subStr.length();
        int off = subStr.lastIndexOf(".");
        subStr.getChars(0, off, idName, 0);
        String id = new String(idName);
        id = id.trim();
        return id;
    }

    /**
     * Looks for files marked READY (left over to be uploaded)
     * and returns an enumeration to them
     * 
     * @return enumeration to scavengable files
     */
    public Enumeration getAllScavengees() {
        // Copies the READY files into a new Vector, so the caller's enumeration is not affected by
        // later table changes.
        Vector Scavengees = new Vector();
        File serviceFile;
        int ready;
        synchronized (filesVector) {
        Enumeration allFiles = filesVector.elements();
        while (allFiles.hasMoreElements()) {
                serviceFile = (File) allFiles.nextElement();
            ready = ( (Integer)status.get(serviceFile)).intValue();
                if (ready == READY)
                    Scavengees.addElement(serviceFile);
            }
        }
        return Scavengees.elements();
    }

    /**
     * Removes the file from the vector of file filesVector and from
     * the hash tables 
     * and deletes the file from the file system
     * 
     * @param fileName
     * @return boolean indicating success of the call
     */
    public boolean rmFile(String fileName) {
        // Removes the named file from all four tables, even if deleting it from disk then fails.
        // Returns the result of File.delete, or false when the name is not tracked.
        File aFile = null;
        boolean foundFile = false;
        Enumeration files = null;
        synchronized (filesVector) {
            files = filesVector.elements();
            while (files.hasMoreElements()) {
                aFile = (File) files.nextElement();
                if (aFile.getName().equals(fileName)) {
                    foundFile = true;
                    break;
                }
            }
        }
        boolean deleted = false;
        if (foundFile) {
            traceService.log(
                4,
                1,
                "rmFile found flag is " + foundFile);
            String filepath;
            filepath = aFile.getPath();
            synchronized (filesVector) {
                filesVector.removeElement(aFile);
                filesKnown.remove(aFile.getName());
                status.remove(aFile);
                stale.remove(aFile);
            }
            deleted = aFile.delete();
            traceService.log(
                4,
                1,
                "Deletion status of file uploaded  is " + deleted);
            return deleted;
        }
        return deleted;
    }

    /**
     * Checks whether the file name has the form Temp-&lt;time&gt;-&lt;id&gt;.bin
     * @param fileName
     * @return boolean, if true work with, false otherwise
     */
    private static boolean inUploadFormat(String fileName) {
        try {
            // The search starts at index 5, past "Temp-", so offset marks the end of the time
            // field. For "Temp-1000-42.bin", offset is 9 and substring(5, 9) is "1000".
            int offset = fileName.indexOf("-", 5);
            if (offset == -1)
                return false;
            if ((fileName.startsWith("Temp-")) && (fileName.endsWith(".bin"))) {
                // the part after the prefix must be a numeric timestamp
                Long.valueOf(fileName.substring(5, offset)).longValue();
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            // The time field is not a number.
            return false;
        } catch (IndexOutOfBoundsException e1) {
            return false;
        }
    }

    /**
     *  Removes the directory associated with the service name argument,
     *  but only if it contains no files
     * 
     * @param svcName
     * @return true if the directory was empty and has been removed
     */
    public boolean rmDir(String svcName) {
        // svcName must be in dirsKnown, otherwise list throws NullPointerException. The entry
        // leaves dirsKnown even if delete fails.
        File toBeRemoved = (File) dirsKnown.get(svcName);
        String files[] = toBeRemoved.list();
        if (files.length > 0) {
            traceService.log(4, 1, "Directory to be deleted not empty");
            return false;
        } else {
            toBeRemoved.delete(); //this line returns boolean!
            dirsKnown.remove(toBeRemoved.getName());
            return true;
        }
    }

    /**
     * Removes all files and dirs still inside a service dir
     * 
     * @param service
     * @return boolean success
     */
    public boolean rmDirForce(String service) {
        // Deletes only files that getFile still tracks, then calls rmDir, which keeps the
        // directory if untracked files remain. Always returns true.
        boolean done = false;
        if (!done) {
            File curr = (File) dirsKnown.get(service);
            String kids[] = curr.list();
            if (kids.length > 0) {
                for (int i = 0; i < kids.length; i++) {
                    File me = getFile(kids[i]);
                    if (me != null && me.isFile()) {
                        rmFile(kids[i]);
                    }
                }
            }
            rmDir(service);
            done = true;
        }
        return done;
    }
}
