/*
 * Downloads a ZIP archive once and serves its entries from memory. parseZip fetches the archive
 * over HTTP, keeps the whole download in zipBytes and records the lower-cased names of its file
 * entries in entryNames. getFileUnzippedBytes looks a name up case-insensitively and, if found,
 * scans a fresh stream over zipBytes to return that entry's bytes. parseZip must run first,
 * because the lookup needs both the name set and the buffered archive.
 */
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SpiderZip
{
    /**
     * Path of the archive, joined to zipHostName or resolved against the applet's document base.
     */
    public String fileName = "";
    /**
     * Lower-cased names of the non-directory entries found by the last parseZip.
     */
    public HashSet entryNames = new HashSet();   
    /**
     * The whole archive as downloaded; null until parseZip has read it, and after a failed load.
     */
    public byte[] zipBytes = null;
    
    public SpiderZip()
    {
        entryNames.clear();
    }
    
    /**
     * Sets only the name; entryNames and zipBytes keep their initial empty and null values until
     * parseZip runs.
     */
    public SpiderZip(String zName)
    {
        try
        {
            fileName = zName;
        }
        catch(Exception e)
        {
            System.out.println("Exception in SpiderZip constructor( "+zName+" ) "+e.toString());
        }
    }
    
    /**
     * Returns 0 in every case, so success shows only as a non-null zipBytes and a filled
     * entryNames. Both are reset first, so a failed reload keeps no data from an earlier load.
     */
    public int parseZip()
    {
        int result = 0;       
        URL url = null;
        HttpURLConnection http = null;
        BufferedInputStream pathInput = null;
        InputStream scriptInputStream = null;
        ZipInputStream inputStream = null;
        try
        {
            entryNames.clear();
            zipBytes = null;
            if( fileName == null ) return result;
            if( fileName.length() <= 0 ) return result;
            // A configured zipHostName wins; for example, zipHostName "z" and fileName "a.zip"
            // give protocol + "//z/a.zip". Otherwise fileName is resolved relative to the applet's
            // document base.
            if( Defines.spiderEditorSettings != null && Defines.zipHostName !=null  && Defines.zipHostName.length() > 0 )
            {
                
                String newFName = (Defines.spiderEditorSettings.protocol+"//"+Defines.zipHostName+"/"+fileName);
                url = new URL(newFName);
            }

            if( url == null )
                url = new URL(Defines.applet.getDocumentBase(),fileName);
    
            if( url != null )
            {
                System.out.println("Imaster: Loading ZIP "+fileName);
                http = (HttpURLConnection)url.openConnection();
                if( http != null )
                {
                    try
                    {
                        // A failure to turn off caching is printed and the download goes on.
                        http.setUseCaches(false);
                    }
                    catch (Exception exc3)
                    {
                        System.out.println("SpiderZip.parseZip for "+fileName+" Exception during set url connection caching to false " + exc3.getMessage());
                    }
                    
                    http.connect();
                    int responseCode=http.getResponseCode();
                    // Codes 400 and above disconnect and null http, which skips the read below, so
                    // zipBytes stays null.
                    if (responseCode >= 400)
                    {
                        String msg1 ="IMaster: Loading " +fileName;
                        String msg2 ="\nServer returned error code [ "+responseCode+" ] so stops loading that file !";
                        System.out.println(msg1+msg2);
                        try
                        {
                            if( http != null )
                            {
                                http.disconnect();
                                http = null;
                            }
                        }
                        catch(Exception eat){}
                    }
                }
    
                if( http != null )
                {
                    // Any Throwable during reading or listing is swallowed without a message;
                    // entryNames may then hold only the entries listed before it.
                    try 
                    {
                       scriptInputStream = http.getInputStream();
                       if( scriptInputStream != null )
                       {
                           pathInput = new BufferedInputStream(scriptInputStream);
                           if( pathInput != null )
                           {
                               // available only sizes the buffer. The loop reads byte by byte
                               // until end of stream, so a 0 here still reads the whole body.
                               int byteCounts = pathInput.available();
                                ByteArrayOutputStream byteBuffer = null;
                               if( byteCounts > 0 )
                                   byteBuffer = new ByteArrayOutputStream(byteCounts);
                               else
                                   byteBuffer = new ByteArrayOutputStream();
                                   
                               int byteData = -1;
                
                               while( (byteData=pathInput.read()) >= 0 )
                               {
                                   byteBuffer.write(byteData);
                               }
                               
                               zipBytes = byteBuffer.toByteArray();
                               byteBuffer.flush();
                               byteBuffer.close();
                           }
                       }     
                       
                       if( zipBytes != null )
                       {
                           
                            inputStream = new ZipInputStream(new ByteArrayInputStream(zipBytes));
                            ZipEntry entry = null;
                            // Directory entries are skipped. Names are lower-cased so lookups
                            // ignore case, which means two entries differing only in case collapse
                            // into one name.
                            while( (entry = inputStream.getNextEntry()) != null)
                            {
                                if (!entry.isDirectory())
                                {
                                    entryNames.add(entry.getName().toLowerCase());
                                    if( Defines.debugEnabled )
                                    System.out.println("["+fileName+"]found zipped file: "+entry.getName());
                                }
                                inputStream.closeEntry();
                            }  
                            inputStream.close();
                       }   

                   }
                   catch(Throwable eat)
                   {
                 
                   }   
                }  
               
                
            }
            
        }
        catch(Exception e)
        {
            System.out.println("Exception in SpiderZip parseZip( "+fileName+" ) "+e.toString());
        }
        finally
        {
            // Each stream and the connection close in their own try, so one failing close does not
            // stop the others.
            try
            {
                if( pathInput != null )
                {
                    pathInput.close();
                    pathInput = null;
                }
            }
            catch(Exception eat){}
            try
            {
                if( scriptInputStream != null )
                {
                    scriptInputStream.close();
                    scriptInputStream = null;
                }
            }
            catch(Exception eat){}
            try
            {
                if( inputStream != null )
                {
                    inputStream.close();
                    inputStream = null;
                }
            }
            catch(Exception eat){}
            
            try
            {
                if( http != null )
                {
                    http.disconnect();
                    http = null;
                }
            }
            catch(Exception eat){}
        }
            
            return result;
    }
    
    /**
     * Returns null for a null or empty name, a name not seen by parseZip, an archive never loaded,
     * or an entry of size 0.
     */
    public byte[] getFileUnzippedBytes(String name)
    {
        byte[] result = null;
        ZipInputStream inputStream = null;
        try
        {
            
            if( name == null ) return result;
            if( name.length() <= 0 ) return result;
            // The name set is checked first, so an unknown name costs no pass over the archive.
            if( entryNames.contains(name.toLowerCase()) && zipBytes != null )
            {
                
                inputStream = new ZipInputStream(new ByteArrayInputStream(zipBytes));
                ZipEntry entry = null;
                boolean foundIt = false;
                // Each call reads the archive again from the start, because a ZipInputStream can
                // only move forward.
                while( (entry = inputStream.getNextEntry()) != null && foundIt == false)
                {
                    if( entry.getName().equalsIgnoreCase(name) )
                    {
                        if( Defines.debugEnabled )
                        System.out.println("["+fileName+"]unzip file: "+entry.getName());
                        foundIt = true;
                        // getSize gives -1 when the size is not known in advance; the buffer then
                        // grows as needed and reading ends at the entry's end.
                        int entrySize = (int)entry.getSize();
                        if( entrySize != 0 )
                        {
                            ByteArrayOutputStream byteBuffer = entrySize > 0 ? new ByteArrayOutputStream(entrySize) : new ByteArrayOutputStream();
                            int byteData = -1;
                            int counter = 0;
                            // read returns -1 at the end of the current entry, which ends the
                            // loop.
                            while( (byteData=inputStream.read()) >= 0 && (entrySize < 0 || counter < entrySize))
                            {
                                byteBuffer.write(byteData);
                            }
                            
                            result = byteBuffer.toByteArray();
                            byteBuffer.flush();
                            byteBuffer.close();
                                    
                        }
                    }
                    inputStream.closeEntry();
                }  
                inputStream.close();
                    
            }  
        }
        catch(Exception e)
        {
            System.out.println("Exception in SpiderZip getFileUnzippedBytes( "+name+" ) "+e.toString());
        }
        finally
        {
            try
            {
                if( inputStream != null )
                {
                    inputStream.close();
                    inputStream = null;
                }
            }
            catch(Exception eat){}
        }
            
            return result;
    }
 
}
