/*
 * Accepts a certificate or license file through a multipart upload and also answers status polls
 * for that upload. Both paths share state in session attributes: UploadInProgress names the
 * per-session temporary directory, UploadLastModified and UploadLastModifiedCount track whether
 * the uploaded file is still growing, and UploadFailedCode records a failed upload. A GET carrying
 * loadcheck writes a small script page that either reloads itself after a second or ends the poll.
 * It ends the poll by calling parent.uploadCompleted or by moving the parent to the failure page.
 * Any other request is parsed as the upload: its content goes into a session Vector and the
 * browser is redirected to the plugin that consumes it.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.OMAUserPreferences;
import com.selnenia.oma.common.OMSAFileUpload;
import com.selnenia.oma.common.OMSAMultiPartParser;
import com.selnenia.oma.servlet.common.OMASecureServlet;
import com.selnenia.oma.servlet.common.OMAServletUtil;
import com.selnenia.oma.servlet.common.OMAWPUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The UploadCertificateWebPlugin class accepts a certificate or license file
 * uploaded from the client's browser and stores its content in the session
 * for the plugin it redirects to.
 * In order to handle the file, we rely on the OMSAFileUpload class within the
 * com.selnenia.oma.common package.
 *
 */

public class UploadCertificateWebPlugin extends OMASecureServlet
{

   private final static int KB = 1024;
   /**
    * 1048576 is 1024 * 1024 bytes, so DEFAULT_MAX_CONTENT_LENGTH below is 536870912 bytes, which
    * still fits in an int.
    */
   private final static int MB = 1048576;
   
   /**
    * The maximum allowed size of the data uploaded
    */
   private final static int DEFAULT_MAX_CONTENT_LENGTH = 512 * MB;

   /**
    * Passed to the multipart parser as the size limit; a parser failure whose message contains
    * "Content length exceeds maximum" is reported as UploadFileSizeExceedsLimit.
    */
   private static int max_content_length = DEFAULT_MAX_CONTENT_LENGTH;

	/**
	 * This method processes HTTP Post from the upload form
	 *
	 * @param request
	 * @param response
	 */
   public void doPost (HttpServletRequest request,
                       HttpServletResponse response)
      throws ServletException,
             IOException
   {
      new OMAWPUtil();
      // Used to determine the temporary upload directory for this session
      OMACSUtil uputil = new OMACSUtil ();
      // upload format requested by the form
      String FileFormat = null;
      // content of the uploaded certificate
      String fileName = "";
      // content of the uploaded license
      String licenseContent = "";
      String Content = "";
      HttpSession session = null;
      OMAUserPreferences userPrefs = null;

      session = request.getSession (false);
      new OMAServletUtil();
      String encryptionViewFlag = request.getParameter ("EncryptionViewFlag");
      String backTo = request.getParameter ("BackTo");
      String origURL = request.getParameter ("OrigURL");
      String controllerName = request.getParameter ("ControllerName");
      String controllerOID = request.getParameter ("ControllerOID");

      // retrieve the user prefs from the session
      if (session != null)
      {
         userPrefs = (OMAUserPreferences) session.getAttribute ("Preferences");
      }

      // Any exception in the status branch is caught and ignored, including the
      // NullPointerException from getAttribute when there is no session, so the request continues
      // into the upload handling below.
      try {
            // doGet delegates here, so this method check is what separates status polls from
            // uploads; a GET without loadcheck is treated as an upload.
            if (request.getMethod().equals ("GET")) 
                {
                   String val = request.getParameter ("loadcheck");
                   if (val != null)
                       {
                          // report the upload status back as JS
                          response.setContentType ("text/html");
                          PrintWriter pw = response.getWriter ();
                          
                          pw.println ("<html><head><script>");
                          // UploadInProgress holds the temporary directory set by a running
                          // upload. When it is absent, the page gets an empty script and no
                          // reload, which stops the poll.
                          String inuse = (String) session.getAttribute ("UploadInProgress");
                          if (inuse == null) 
                              {
                                  com.selnenia.oma.common.OMALogging.getInstance().write
                                          (7, "UploadServlet.doPost: no upload in progress");
                              }
                          else
                              {
                                  boolean done = false;
                                  // val names the file being written inside that directory.
                                  // File.lastModified returns 0 while the file does not exist, so
                                  // the file's later creation counts as a change.
                                  File f = new File (inuse+File.separator+val);
                                  Long ctime = (Long) session.getAttribute ("UploadLastModified");
                                  // The first poll of an upload only stores a baseline timestamp
                                  // and an idle count of zero.
                                  if (ctime == null)
                                      {
                                          // new
                                          com.selnenia.oma.common.OMALogging.getInstance().write
                                              (7, "UploadServlet.doPost: storing new upload values");
                                          session.setAttribute ("UploadLastModified", new Long (f.lastModified ()));
                                          session.setAttribute ("UploadLastModifiedCount", new Integer (0));
                                      }
                                  else
                                      {
                                          long newmod = f.lastModified ();
                                          // A stored failure code ends polling before any
                                          // timestamp comparison.
                                          if (session.getAttribute ("UploadFailedCode") != null)
                                              {
                                                  done = true;
                                              }
                                          else 
                                              if (ctime.longValue () != newmod)
                                                  {
                                                      com.selnenia.oma.common.OMALogging.getInstance().write
                                                              (7, "UploadServlet.doPost: last upload "+newmod+" for "+f.getAbsolutePath());
                                                      // Any change in the file time means data is still
                                                      // arriving, so the baseline moves and the idle
                                                      // counter is dropped; the next unchanged poll
                                                      // restarts it at 0.
                                                      session.setAttribute ("UploadLastModified", new Long (newmod));
                                                      session.removeAttribute ("UploadLastModifiedCount");
                                                  }
                                              else
                                                  {
                                                      Integer tryc = (Integer) session.getAttribute ("UploadLastModifiedCount");
                                                      if (tryc == null)
                                                          {
                                                              session.setAttribute ("UploadLastModifiedCount", new Integer (0));
                                                          }
                                                      else
                                                          {
                                                              // The counter rises once per unchanged poll, and
                                                              // done is set only when a poll finds it above 30.
                                                              // Traced after a change: the first unchanged poll
                                                              // sees null and stores 0, the next polls see 0
                                                              // through 30 and store 1 through 31, and the poll
                                                              // that sees 31 sets done. That is the 33rd
                                                              // consecutive unchanged poll, about 33 seconds at
                                                              // one reload per second.
                                                              if (tryc.intValue () > 30)
                                                                  {
                                                                      com.selnenia.oma.common.OMALogging.getInstance().write
                                                                              (7, "UploadServlet.doPost: idle for 30 tries.  Consider it done!");
                                                                      done = true;
                                                                  }
                                                              else
                                                                  {
                                                                      com.selnenia.oma.common.OMALogging.getInstance().write
                                                                              (7, "UploadServlet.doPost: idle for "+tryc.intValue ()+" tries.");
                                                                      session.setAttribute ("UploadLastModifiedCount", new Integer (tryc.intValue ()+1));
                                                                  }
                                                          }
                                                  }
                                      }

                                  if (done)
                                      {
                                          if (session.getAttribute ("UploadFailedCode") != null)
                                              {
                                                  // The reason is the failure code stored by the
                                                  // upload branch; the script moves the parent window
                                                  // to the failure plugin.
                                                  pw.println
                                                      ("parent.location.href='./DataArea?plugin=com.selnenia.oma.webplugins.GeneralFailureWebPlugin&reason="+
                                                       (String) session.getAttribute ("UploadFailedCode")+"&caller=email"+"'");
                                              }
                                          else
                                              pw.println ("parent.uploadCompleted ();");
                                          // Clearing all three attributes lets the next upload
                                          // start with a fresh poll.
                                          session.removeAttribute ("UploadLastModified");
                                          session.removeAttribute ("UploadLastModifiedCount");
                                          session.removeAttribute ("UploadFailedCode");
                                      }
                                  else
                                      {
                                          // Not done yet: the page reloads itself after 1000 ms,
                                          // which sends the same loadcheck request again.
                                          pw.println ("window.setTimeout (_reload, 1000);");
                                          pw.println ("function _reload () { document.location.reload (true); }");
                                      }
                              }
                          pw.println ("</script></head><body></body></html>");
                          pw.close ();
                          return;
                       }
                }
         }
        catch (Exception uhoh)
            {
               // without a session the status cannot be requested
            }	

      try
         {
             response.setContentType ("text/html");

             // Temp directory for this session to store the posted file
             String tempdir = uputil.getOMAUploadPath (session.getId());

             // Values from a previous upload are cleared before parsing, so an old failure code
             // cannot end the new upload's polling. UploadInProgress is set before the long parse
             // so that polls made meanwhile find the directory.
             session.removeAttribute ("UploadLastModified");
             session.removeAttribute ("UploadLastModifiedCount");
             session.removeAttribute ("UploadFailedCode");
             session.setAttribute ("UploadInProgress", tempdir);

             Hashtable ht = OMSAMultiPartParser.parseMultipartFormdata
                 (request, null, max_content_length,
                  "utf-8");

             // ht should contain one or more keys corresponding to the parameter name,
             // each key has an associated value of the OMSAFileUpload class, this
             // class has the filename and the data

             for (Enumeration e = ht.keys (); e.hasMoreElements ();)
                 {
                     String key = (String) e.nextElement ();
                     Object obj = ht.get (key);
                     Vector vect = (Vector) obj;

                     for (int i = 0; i < vect.size (); i++)
                         {
                             obj = vect.elementAt (i);
                             if (obj instanceof OMSAFileUpload)
                                 {
                                     OMSAFileUpload upload = (OMSAFileUpload) obj;								

                                     // FileFormat is read for every uploaded part, and each part
                                     // overwrites licenseContent or fileName, so with several file
                                     // parts the last one wins. There are three branches: licXML
                                     // keeps the text as a license, any other non-null value
                                     // except PKCS12Encrypted keeps the text as a certificate, and
                                     // PKCS12Encrypted or a missing FileFormat stores the bytes as
                                     // hex.
                                     FileFormat = request.getParameter("FileFormat");

                                     if (FileFormat != null && FileFormat.equalsIgnoreCase("licXML")) {

                                         // new String(byte[]) decodes the bytes with the platform
                                         // default charset.
                                         Content = new String(upload.getBuffer());

                                         if (Content != null)
                                         {
                                            licenseContent = Content;
                                         }
                                         
                                     }else if (FileFormat != null && !FileFormat.equalsIgnoreCase("PKCS12Encrypted")){
                                         Content = new String(upload.getBuffer());

                                         if (Content != null)
                                         {
                                            fileName = Content;
                                         }
                                     }else {									
                                         // Get the content en bytes array
                                         byte[] bytesContent = upload.getBuffer();
                                         if (bytesContent != null){

                                             // Convert bytes to a hex string
                                             StringBuffer sb = new StringBuffer();
                                             for (int k = 0; k < bytesContent.length; k++) {
                                                 // Integer.toHexString drops leading zeros, so values
                                                 // up to 0x0F get a '0' first. Every byte thus
                                                 // becomes two lowercase digits: 0x0A gives "0a", and
                                                 // -1 masked to 0xFF gives "ff".
                                                 if ((bytesContent[k] & 0xff) <= 0x0F) {
                                                     sb.append('0');
                                                 }
                                                 sb.append(Integer.toHexString(0xFF & bytesContent[k]));
                                             }
                                             String hexaString = sb.toString();
                                             fileName = hexaString;

                                         }
                                     }
                                 }
                         }
                 }

            // Delete temporary upload dir if empty
            File dir = new File(tempdir);
            // The directory is removed only when nothing is left in it; the same check runs again
            // in the catch and finally blocks.
            if (dir.list().length == 0)
                dir.delete();				

             String provider_url;
             //Send License
             if (FileFormat != null && FileFormat.equalsIgnoreCase("licXML")){

                 // License uploads go to the license plugin with uploadLicense=true and the
                 // controller values from the request; the content itself travels in the session,
                 // not in the URL.
                 provider_url = "./DataArea?plugin=com.selnenia.sm.webplugins.FluidCacheLicenseWebPlugin" +
                 "&uploadLicense=" + "true" + 
                 "&help=fldclic" + 
                 "&ControllerOID=" + 
                 controllerOID+
                 "&ControllerName=" + 
                 controllerName;
             }
             else
             {
                 // Certificates go by default to the certificate-parameters plugin, which is told
                 // only the length of the stored string.
                 provider_url = "./DataArea?plugin=com.selnenia.sm.webplugins.SendCertificateParametersWebplugin" +
                 "&CertificateStringLength=" + fileName.length();

                 // Certificates uploaded from the DKMS server settings go to the DKMS submit plugin
                 if (origURL != null )
                    if (origURL.contains("DKMSServerSettingsWebPlugin") == true)
                    {
                        // An OrigURL containing DKMSServerSettingsWebPlugin redirects to the DKMS
                        // submit plugin instead, passing on EncryptionViewFlag and BackTo.
                        provider_url = "./DataArea?plugin=com.selnenia.sm.webplugins.DKMSSubmitCertificateWebPlugin" +
                             "&EncryptionViewFlag=" + encryptionViewFlag +
                             "&BackTo=" + backTo;
                    }
             }
             // Every target URL gets the vid from OMAWPUtil.currentVID.
             provider_url = provider_url + "&vid=" + OMAWPUtil.currentVID(request);
             // Errors while storing the values are caught and ignored, so the redirect below
             // happens either way.
             try {

                 // putValue is the servlet API's deprecated name for setAttribute. The value is
                 // stored before the redirect so the target plugin can read it in its own request.
                 if (FileFormat != null && FileFormat.equalsIgnoreCase("licXML")){
                     Vector v = new Vector ();								
                     v.add(licenseContent);
                     session.putValue ("FluidCacheLicenseString", v);
                 }
                 else {
                     Vector v = new Vector ();
                     // Entries are "name=value" strings: the certificate text or hex, the
                     // decryption password, FileFormat and CertificateType from the request, and
                     // the same length that is sent in the URL.
                     v.add("CertificateString=" + fileName);
                     v.add("DecryptionPassword=" + request.getParameter ("Decryptionpassword"));
                     v.add("FileFormat=" + request.getParameter ("FileFormat"));
                     v.add("CertificateType=" + request.getParameter ("CertificateType"));
                     v.add("CertificateStringLength=" + fileName.length());

                     session.putValue ("OMSS_DKM_CERT_VALUES", v);								
                 }
             }
             catch (Exception ee) {
             }							 

             response.sendRedirect (provider_url);
         }
      catch (Exception e)
         {
            com.selnenia.oma.common.OMALogging.getInstance().write
               (1,"UploadServlet.doPost: "+e.toString ());

            com.selnenia.oma.common.OMALogging.getInstance().write
               (9,"UploadServlet.doPost: Cleaning input request" );
            String failedCode = "";
            // The failure code is chosen by searching the exception text. A message matching
            // neither phrase leaves the code empty, and if both phrases appear the second match
            // wins.
            if (e.toString().indexOf("Content length exceeds maximum") != -1)
                {
                    failedCode = "UploadFileSizeExceedsLimit";
                }
            if (e.toString().indexOf(" There is not enough space on the disk") != -1)
                {
                    failedCode = "NotEnoughSpaceForUpload";
                }
                
             // Stored so that a status poll still running sees the code and ends on the failure
             // page.
             session.setAttribute ("UploadFailedCode", new String (failedCode));

             String tempdir = uputil.getOMAUploadPath (session.getId ());
             File dir = new File (tempdir);
             if (dir.list().length == 0)
                dir.delete ();

             // so that the parent page can be reloaded with the correct HTML
             response.sendRedirect("./DataArea?plugin=com.selnenia.oma.webplugins.GeneralFailureWebPlugin"+
                                   "&reason="+(String) session.getAttribute ("UploadFailedCode")+"&caller=email"+"&vid="+OMAWPUtil.currentVID (request));
         }
      finally
         {
            // Runs after success or failure. Once UploadInProgress is removed, later polls write a
            // script that schedules no reload.
            session.removeAttribute ("UploadInProgress");

            String tempdir = uputil.getOMAUploadPath (session.getId ());
            File dir = new File (tempdir);
            if (dir.list().length == 0)
               dir.delete ();
         }
   }

	/**
	 * This method processes HTTP Get from the upload form
	 *
	 * @param request
	 * @param response
	 */

   public void doGet (HttpServletRequest request,
                      HttpServletResponse response)
      throws ServletException,
             IOException
   {
      doPost (request, response);
   }

	/**
	 * This method returns servlet info.
	 *
	 * @return upload servlet name
	 */

   public String getServletInfo()
   {
      return "UploadCertificateWebPlugin";
   }

}
