/*
 * Receives a certificate or license file posted as multipart form data and hands its contents to
 * the next page through the session. A GET carrying loadcheck is instead a progress poll: it
 * returns a small page that reloads every second until the file in the session's upload folder
 * stops changing or a failure code appears. The upload itself marks that folder as
 * UploadInProgress, parses the body and keeps the file as text, or as hex for PKCS12Encrypted or
 * an unset format. It then stores the values in the session and redirects to a plugin chosen by
 * FileFormat and OrigURL. Errors set UploadFailedCode, which both the failure redirect and any
 * running poll read.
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
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet extending OMASecureServlet to upload a certificate or license file
 * from the oma client into the oma server
 */

public class UploadCertificateWebPlugin extends OMASecureServlet {
    /**
     * Limit handed to the multipart parser; the error handler below maps an exception message
     * containing "Content length exceeds maximum" to UploadFileSizeExceedsLimit.
     */
    private static int maxUploadSize = 536870912; // = 512MB

    public void doPost (HttpServletRequest    request,
			HttpServletResponse   response)
	throws ServletException,
	       IOException {
	OMAWPUtil							wpUtil = new OMAWPUtil ();
	OMACSUtil							csUtil = new OMACSUtil ();
	String								session_key = "",
		output_path				 			= null,
	   	filename,
	    	filed,Decrypt,
	    	certificate_string			 = "";
	    	String FileFormat = null,certificate_type;
	OMALogging							logger = null;
	HttpSession							session = null;
	OMAUserPreferences					preferences = null;
	OMAServletUtil servletUtil = new OMAServletUtil ();
	String certstring="",licstring="";
	String input_FileFormat="",input_CertificateType="";

	String encyViewFlag = request.getParameter("EncryptionViewFlag");
	String certificateSubmitBackTo = request.getParameter("BackTo");
	String origURL = request.getParameter("OrigURL");
	String name=request.getParameter("ControllerName");
	String oid=request.getParameter("ControllerOID");	
	
	
    // Retrieve the uploaded file from the request
    //
	
	
		session = request.getSession (false);
	
	 	if (session != null)
	 	  preferences = (OMAUserPreferences)session.getAttribute ("Preferences");
	
	 	try {
	   // Simple check that doesn't require any checking
	    if (request.getMethod ().equals ("GET")) {
	      // doGet forwards here, so only a GET with loadcheck, naming a file inside the upload
	      // folder, takes this polling path; every other request continues to the upload below.
	      String file_name = request.getParameter ("loadcheck");
	      if (file_name != null) {
		response.setContentType ("text/html");
		PrintWriter out = response.getWriter ();

		out.println ("<html><head><script>");
		// general check for aborting
		// force the loopback, so I can check the size of the file, 
		// and abort if no change has occurred
		boolean Done = false;
		String upload_inprogress;
		// With no upload recorded in the session, Done stays false and the page simply reloads
		// again.
		if ((upload_inprogress = (String)session.getAttribute ("UploadInProgress")) == null) {
		  OMALogging.getInstance ().write (
						   7,
						   "UploadServlet.doPost: no upload in progress");
		} else {
		  File file = new File (upload_inprogress + File.separator + file_name);
		  Long lastmod = (Long)session.getAttribute ("UploadLastModified");
		  // The first poll records the file's timestamp and starts the idle counter at 0.
		  if (lastmod == null) {
		    //
		    // first pass
		    //
		    OMALogging.getInstance ().write (
						     7,
						     "UploadServlet.doPost: storing new upload values");
		    session.setAttribute ("UploadLastModified", new Long (file.lastModified ()));
		    session.setAttribute ("UploadLastModifiedCount", new Integer (0));
		  } else {
		    long last = file.lastModified ();
		    // A failure code left by the upload ends polling at once.
		    if (session.getAttribute ("UploadFailedCode") != null) {
		      Done = true;
		    } else if (lastmod.longValue () != last) {
		      OMALogging.getInstance ().write (
						       7,
						       "UploadServlet.doPost: last upload " + last + " for " + file.getAbsolutePath ());
		      session.setAttribute ("UploadLastModified", new Long (last));
		      session.removeAttribute ("UploadLastModifiedCount");
		    } else {
		      Integer lastModifiedCount = (Integer)session.getAttribute ("UploadLastModifiedCount");
		      if (lastModifiedCount == null) {
			session.setAttribute ("UploadLastModifiedCount", new Integer (0));
		      } else if (lastModifiedCount.intValue () > 30) {
			OMALogging.getInstance ().write (
							 7,
							 "UploadServlet.doPost: idle for 30 tries.  Consider it done!");
			Done = true;
		      } else {
			OMALogging.getInstance ().write (
							 7,
							 "UploadServlet.doPost: idle for " + lastModifiedCount.intValue () + " tries.");
			session.setAttribute ("UploadLastModifiedCount", new Integer (lastModifiedCount.intValue () + 1));
		      }
		    }
		  }
		}
		// On completion the parent frame is sent to the failure page with the stored code, or is
		// told the upload finished. The three tracking attributes are then cleared so a later
		// upload starts fresh.
		if (Done)  {
		  if (session.getAttribute ("UploadFailedCode") != null) {
		    out.println ("parent.location.href='./DataArea?plugin=com.selnenia.oma.webplugins.GeneralFailureWebPlugin&reason=" + (String)session.getAttribute ("UploadFailedCode") + "&caller=email'");
		    } else {
		    out.println ("parent.uploadCompleted ();");
		  }
		  session.removeAttribute ("UploadLastModified");
		  session.removeAttribute ("UploadLastModifiedCount");
		  session.removeAttribute ("UploadFailedCode");
		} else {
		  // Otherwise the page reloads itself after 1000 ms to run this check again.
		  out.println ("window.setTimeout (_reload, 1000);");
		  out.println ("function _reload () { document.location.reload (true); }");
		}

		out.println ("</script></head><body></body></html>");
		out.close ();
		return;
	      }
	    }
	  } catch (Exception e) {
	    // abort, just do a regular upload
	  }

	  try {
	    response.setContentType ("text/html");

	    output_path = csUtil.getOMAUploadPath (session.getId ());
	    // Clears markers left by an earlier upload and publishes the folder path, which the
	    // loadcheck polls watch.
	    session.removeAttribute ("UploadLastModified");
	    session.removeAttribute ("UploadLastModifiedCount");
	    session.removeAttribute ("UploadFailedCode");
	    session.setAttribute ("UploadInProgress", output_path);

	    // extract
	    Hashtable parts = OMSAMultiPartParser.parseMultipartFormdata (request, null, maxUploadSize, "utf-8");
	    // Every file part is read, so if several are sent, the last one decides licstring or
	    // certstring.
	    for (Enumeration e = parts.keys (); e.hasMoreElements (); ) {
	      String key = (String)e.nextElement ();
	      Vector vect = (Vector)parts.get (key);
	      for (int i=0; i<vect.size(); i++) {
			Object obj = vect.elementAt (i);
			
			     if (obj instanceof OMSAFileUpload) {
					 OMSAFileUpload file = (OMSAFileUpload)obj;
					// licXML keeps the file as text in licstring, and any other named format
					// except PKCS12Encrypted keeps it as text in certstring. PKCS12Encrypted or a
					// missing format is hex-encoded.
					FileFormat=request.getParameter("FileFormat");
					if (FileFormat!=null && FileFormat.equalsIgnoreCase("licXML")) {
					
							String dummy = new String (file.getBuffer ());
							if (dummy !=null)
					  		licstring = dummy;
					  				
					}
				else	
				if (FileFormat!=null && !FileFormat.equalsIgnoreCase("PKCS12Encrypted")) {
					String dummy = new String (file.getBuffer ());
		  			if (dummy != null)
		    			certstring = dummy;
				
				}
				else
				{
					// encrypted content is passed on as a hex string
					 byte[] bytes=file.getBuffer ();
		
					if (bytes != null) {
			  			StringBuffer hexString = new StringBuffer();
			  			for (int j=0; j < bytes.length; j++) {
			  				// Integer.toHexString gives a single digit for values up to 0x0f, so a
			  				// leading 0 keeps two digits per byte: 0x0A becomes 0a and -1 becomes
			  				// ff.
			  				if ((bytes [j] & 0xff) <= 0x0f)
			  					hexString.append ('0');
			    			hexString.append (Integer.toHexString (0xff & bytes [j]));
			  			}
		    			certstring = hexString.toString ();
					}
					
				}
			}
	      } 
	    } 
	
		

	    // Try to delete the directory if no other files are in it.
		if ((new File (output_path)).list().length == 0)
			(new File (output_path)).delete ();
		
		// licXML goes to the license plugin with the controller values. Other formats go to the
		// certificate-parameters plugin with the string length, or to the DKMS submit plugin when
		// OrigURL names DKMSServerSettingsWebPlugin.
		String redirectURL = "";
		if (FileFormat != null && FileFormat.equalsIgnoreCase ("licXML")){
			redirectURL = "./DataArea?plugin=com.selnenia.sm.webplugins.FluidCacheLicenseWebPlugin&uploadLicense=true&help=fldclic&ControllerOID="+oid+"&ControllerName="+name;
		}
		else{
			redirectURL = "./DataArea?plugin=com.selnenia.sm.webplugins.SendCertificateParametersWebplugin&"
						   + "CertificateStringLength" + "=" + certstring.length();
			if (origURL != null && origURL.contains ("DKMSServerSettingsWebPlugin"))
				redirectURL = "./DataArea?plugin=com.selnenia.sm.webplugins.DKMSSubmitCertificateWebPlugin&"
						   + "EncryptionViewFlag" + "=" + encyViewFlag + "&"
						   + "BackTo" + "="+ certificateSubmitBackTo;
		}
	    redirectURL += "&vid=" + OMAWPUtil.currentVID (request);
            try {
                // Values travel in the session as a Vector: the license string alone, or key=value
                // strings for certificate, password, format, type and length under
                // OMSS_DKM_CERT_VALUES.
                if (FileFormat != null && FileFormat.equalsIgnoreCase ("licXML")){
                   Vector vect=new Vector();
                   vect.add(licstring);
                   session.putValue("FluidCacheLicenseString", vect);
                }
                else{
                   Vector  cert_string = new Vector ();

                   cert_string.add ("CertificateString" + "=" + certstring);

                   char decryption_arr[] = ("DecryptionPassword" +"="+request.getParameter("Decryptionpassword")).toCharArray();
                   cert_string.add (String.valueOf(decryption_arr));

                   cert_string.add ("FileFormat" +"="+request.getParameter("FileFormat"));

                   cert_string.add ("CertificateType" +"="+request.getParameter("CertificateType"));

                   cert_string.add ("CertificateStringLength" + "=" + certstring.length());

                    session.putValue ("OMSS_DKM_CERT_VALUES", cert_string);
		    // Blanks the temporary char array once its text has been copied into the vector entry.
		    Arrays.fill(decryption_arr, '\0');
                }
	    }catch (Exception e) {};
		// redirect control
        response.sendRedirect (redirectURL);
	  } catch (Exception ex) {
	    // Unable to upload successfully for some reason.
	    // Clean up input request.
	    OMALogging.getInstance ().write (1,
					     "UploadServlet.doPost: " + ex.toString ());
	    OMALogging.getInstance ().write (9,
					     "UploadServlet.doPost: Cleaning input request");
	    //
	    // Report errors
	    // 
	    String code = "";
	    // Only these two message fragments map to codes; any other error leaves the code empty.
	    if (ex.toString ().indexOf ("Content length exceeds maximum") != -1)
	      code = "UploadFileSizeExceedsLimit";
	    if (ex.toString ().indexOf (" There is not enough space on the disk") != -1) {
	      code = "NotEnoughSpaceForUpload";
	    }
	    // Storing the code lets a loadcheck poll that is still running end on it and send the page
	    // to the failure plugin.
	    session.setAttribute ("UploadFailedCode", code);
	    output_path = csUtil.getOMAUploadPath (session.getId ());
	    if ((new File (output_path)).list().length == 0)
			(new File (output_path)).delete ();
	    response.sendRedirect("./DataArea?plugin=com.selnenia.oma.webplugins.GeneralFailureWebPlugin&reason=" + (String)session.getAttribute ("UploadFailedCode") + "&caller=email" + "&vid=" + OMAWPUtil.currentVID (request));
	    return;
	  } finally {
	    // Runs on both the redirect path and the error path, clearing the in-progress marker and
	    // removing the folder if it is empty.
	    session.removeAttribute ("UploadInProgress");
	    // Try to delete the directory if no other files are in it.
	    output_path = csUtil.getOMAUploadPath (session.getId ());
	    if ((new File (output_path)).list().length == 0)
			(new File (output_path)).delete ();
	  }
	}
    
    public void doGet (HttpServletRequest    request,
			HttpServletResponse   response)
	throws ServletException,
	       IOException {
	// GET requests share doPost, which tells them apart by request method.
	doPost (request, response);
    }

    public String getServletInfo() {
	return "UploadCertificateWebPlugin";
    }
}
