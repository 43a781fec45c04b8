/*
 * Builds the XML for the fluid cache statistics page (cachestat.xsl) by sending four commands to
 * "ssda" through sendCmdToDA: getAllCachedLuns, then getFluidCacheStats, then
 * getFluidCacheDiskStats twice, once for RWPERF and once for RWIOPS. Each response is stripped of
 * its Content wrapper and of any text before its first real element, then appended in that order.
 * A status code read with GenericXMLParser is appended after each response. Request parameters
 * decide which panes are included and whether graphs are expanded, and the closing false flags
 * depend on results gathered earlier, so the order of the steps matters.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.common.OMACSUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Title: com.selnenia.sm.webplugins.CacheStatsWebPlugin.java </p>
 * <p>Description: This class is used as the code behind the cachestat.xsl </p>
 * All the core fluid cache stats processing specifically graph related code.
 * 
 */
public class CacheStatsWebPlugin extends OMSMDataAreaWebPlugin
{
    
    /**
     * Constructor.Gets called by webplugin
     * The constructor just sets the xsl sheet name for this plugin.
     */
    public CacheStatsWebPlugin()
    {
        this.xslDocument = "cachestat.xsl";
    }
    
    /**
    * This returns the HelpContext for the fluid cache statistics page
    */
    public String getHelpContextName(HttpServletRequest request)
    {
          return "fldcsta";
    }
    
    /**
     * <p> This method strips everything preceding the given start tag. </p>
     * @param bufToClean - xml buffer with the prolog that will be cleaned.
     * @param xmlProlog - tag at which the kept content starts
     * @return - buffer cleaned of the said xmlprolog.
     */   
    public String removeXMLProlog(String bufToClean, String xmlProlog)
    {
        // Only the first occurrence of the tag counts; when the tag is absent the buffer comes
        // back unchanged.
        int startIndex = bufToClean.indexOf(xmlProlog);
        if (startIndex < 0)
        {
            return bufToClean;
        }
        String strToRemove = bufToClean.substring(0, startIndex);
        
        // String.replace removes every occurrence of the leading text, not just the first:
        // "abc<x>abc" with tag "<x>" gives prefix "abc" and result "<x>". When the tag starts the
        // buffer, the prefix is "" and the buffer is returned unchanged.
        return bufToClean.replace(strToRemove, "");
    }
    
    /**
     * <p> This method builds an xml attribute string. </p>
     * @param key xml attribute name
     * @param val xml attribute value
     * @return returns the xml attribute=attribute name pair helper to create xml
     */   
    public String constructAttributeValuePair(String key, String val)
    {
        // String.valueOf turns a null value into the text "null". The five replacements keep the
        // value from closing the double-quoted attribute, so key "cachelunpath" with value "a&b"
        // gives cachelunpath="a&amp;b".
        String escVal = String.valueOf(val).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
        return key + "=" + "\"" + escVal + "\"";
    }
    
    /**
     * <p> This method  is the derivation and template method @see OMSMDataAreaWebplugin </p>
     * @return - the actual xml string describing the main 
     */   
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String returnString = "";
        // Together with unit hr this default gives the interval "12h" whenever the request lacks
        // the timeinterval or timeunit parameter.
        String timeInterval = "12"; //default interval to get fluid cache data over
        String hr = "h";
        String min = "min";
        String day = "d";
        String week = "w";
        String monthIndicator = "mon";
        String year = "y";
        
        String timeIntervalPara = request.getParameter("timeinterval");
        String timeUnitPara = request.getParameter("timeunit");
        String selectPara = request.getParameter("diskselection"); 
        String showCacheUsagePara = request.getParameter("cacheusage"); 
        String showCacheLunStatsPara = request.getParameter("cachediskperf"); 
        String expandStat = request.getParameter("expandlinegraph"); 
        String graphIndex = request.getParameter("graphindex");
        String expandPieGraph = request.getParameter("expandpiegraph");
        
        OMACSUtil omacsUtil = OMACSUtil.getInstance();
        omacsUtil.getOMAInstallPath();
        
        System.out.println("----------------Inside cache stats webplugin---------------");
        //cacheusage is true by default
        if(showCacheUsagePara == null)
        {
            // With no parameter the usage pane is included; any value other than "true" leaves it
            // out.
            showCacheUsagePara = "true";
        }

        //check if the para was passed from the jsp , if not set to false(page was created anew)
        if(showCacheLunStatsPara == null)
        {
            // The per-disk performance pane is built only when the request carries exactly "true".
            showCacheLunStatsPara = "false";
        }
                    
        String fluidCache[] = new String[1];
        fluidCache[0] = "omacmd=getAllCachedLuns";
        // The array returned by AddInfoToargv replaces fluidCache, so the command sent carries
        // whatever that call adds to the single omacmd argument.
        fluidCache = new OMSMUtils().AddInfoToargv(request,fluidCache);

        String responseFromDA = sendCmdToDA("ssda", fluidCache);            
        if(responseFromDA != null)
        {
            returnString = returnString + responseFromDA;
            // The response is wrapped in an OMA root element so that a fragment with several
            // top-level elements can be parsed. The value read from SMStatus is echoed as
            // cacheLunResponseCode.
            GenericXMLParser gParser = new GenericXMLParser("u32", "<OMA>" + responseFromDA +"</OMA>",  "SMStatus");
            if(gParser != null)
            {
                returnString = returnString + "<cacheLunResponseCode>" + gParser.get_u32()+ "</cacheLunResponseCode>";    
            }
        }
        
        String cacheUsage[] = new String[1];
        cacheUsage[0] = "omacmd=getFluidCacheStats";

        cacheUsage = new OMSMUtils().AddInfoToargv(request,cacheUsage);            
        // This command is sent even when the usage pane is off, because a null result still
        // decides the cacheusage false flag near the end.
        String fluidCacheStats = sendCmdToDA("ssda", cacheUsage);            
        if(fluidCacheStats != null && showCacheUsagePara.equals("true"))
        {
            String dgrmContent = fluidCacheStats.replace("<Content>", "");                
            dgrmContent = dgrmContent.replace("</Content>", "");
            // After the Content tags are removed, everything before cluster_status is dropped, so
            // only the statistics element and what follows it are appended.
            dgrmContent = removeXMLProlog(dgrmContent, "<cluster_status>");
            
            returnString = returnString + dgrmContent;
            GenericXMLParser gParser = new GenericXMLParser("u32", "<OMA>" + dgrmContent +"</OMA>",  "SMStatus");
            if(gParser != null)
            {
                returnString = returnString + "<cacheusageResponseCode>" + gParser.get_u32() + "</cacheusageResponseCode>";                    
            }
            // Create xml element for Cache Usage in Disk Cache Pane
            String cacheUsageElement = "<cacheusage>true</cacheusage>";
            returnString = returnString + cacheUsageElement;
            
            if (expandPieGraph != null && expandPieGraph.equals("true"))
            {
                // Table is expanded
                String expandPieGraphElement = "<expandpiegraph>true</expandpiegraph>";
                returnString = returnString + expandPieGraphElement ;
            }
            else
            {
                // Table is collapsed
                String expandPieGraphElement = "<expandpiegraph>false</expandpiegraph>";
                returnString = returnString + expandPieGraphElement ;
            }
                
        }

        
        String sampleTimeinterval = "";
        // Both parameters are needed. Integer.parseInt throws NumberFormatException for a
        // non-numeric interval and normalises a numeric one, so "030" with "min" gives "30min". A
        // unit matching none of the six leaves the interval as "".
        if(timeIntervalPara !=null && timeUnitPara !=null)
        {
            // Build the sampling interval from the requested value and unit
            if (timeUnitPara.equals(hr))
                sampleTimeinterval = Integer.parseInt(timeIntervalPara) + hr;
            if (timeUnitPara.equals(min))
                sampleTimeinterval = Integer.parseInt(timeIntervalPara) + min;
            if (timeUnitPara.equals(day))
                sampleTimeinterval = Integer.parseInt(timeIntervalPara) + day;
            if (timeUnitPara.equals(week))
                sampleTimeinterval = Integer.parseInt(timeIntervalPara) + week;
            if (timeUnitPara.equals(monthIndicator))
                sampleTimeinterval = Integer.parseInt(timeIntervalPara) + monthIndicator;
            if (timeUnitPara.equals(year))
                sampleTimeinterval = Integer.parseInt(timeIntervalPara) + year;
        }
        else
        {
            // Yields "12h".
            sampleTimeinterval = Integer.parseInt(timeInterval) + hr;
        }
        
        // Get stats for selected disk
        String statsDisk[] = new String[4];
        statsDisk[0] = "omacmd=getFluidCacheDiskStats";
        statsDisk[1] = "Name" + "=" + selectPara;
        statsDisk[2] = "FluidCacheStatsInterval" + "=" + sampleTimeinterval; //timeinterval = sampleTimeinterval
        statsDisk[3] = "FluidCacheGraphType" + "=" + "RWPERF";
        statsDisk = new OMSMUtils().AddInfoToargv(request,statsDisk);            
        // The RWPERF and RWIOPS requests are always sent, even when the performance pane is off.
        // Their results also feed the false flags below.
        String reportDataRW = sendCmdToDA("ssda", statsDisk);            

        String statsDiskForIops[] = new String[4];
        statsDiskForIops[0] = "omacmd=getFluidCacheDiskStats";
        statsDiskForIops[1] = "Name" + "=" + selectPara;
        statsDiskForIops[2] = "FluidCacheStatsInterval" + "=" + sampleTimeinterval; //timeinterval = sampleTimeinterval
        statsDiskForIops[3] = "FluidCacheGraphType" + "=" + "RWIOPS";
        statsDiskForIops = new OMSMUtils().AddInfoToargv(request,statsDiskForIops);            
        String reportDataIops = sendCmdToDA("ssda", statsDiskForIops);            
        

        String dgrmContent = "";
            // IOPS handling is nested inside this block, so IOPS data is never added without
            // non-empty RW data and the pane being requested.
            if(reportDataRW != null && !reportDataRW.equals("") && showCacheLunStatsPara.equals("true"))
            {
                dgrmContent = reportDataRW.replace("<Content>", "");                
                dgrmContent = dgrmContent.replace("</Content>", "");
                dgrmContent = removeXMLProlog(dgrmContent, "<xport>");

                String rwTag = "<RW>";
                String rw = rwTag + dgrmContent;
                rwTag = "</RW>";
                rw = rw + rwTag;
                // With no graphindex both graphs are appended. "0" keeps only RW and "1" keeps
                // only IOPS. Any other value appends neither graph, but the response codes are
                // still added.
                if(graphIndex == null || (graphIndex != null && graphIndex.equals("0")))
                {
                    returnString = returnString + rw;
                }
                
                //check if IOPS data is available in the DGRM 
                if(reportDataIops != null && !reportDataIops.equals(""))
                {
                    dgrmContent = reportDataIops.replace("<Content>", "");                
                    dgrmContent = dgrmContent.replace("</Content>", "");
                    dgrmContent = removeXMLProlog(dgrmContent, "<xport>");

                    String iopsTag = "<IOPS>";
                    String iops = iopsTag + dgrmContent;
                    iopsTag = "</IOPS>";
                    iops = iops + iopsTag;
                    if(graphIndex == null || (graphIndex != null && graphIndex.equals("1")))
                    {
                        returnString = returnString + iops;
                    }

                    // The code is read from the IOPS fragment whether or not the graph itself was
                    // appended.
                    GenericXMLParser gParser = new GenericXMLParser("u32", "<OMA>" + iops +"</OMA>",  "SMStatus");
                    if(gParser != null)
                    {
                        returnString = returnString + "<cacheLunIOPSResponseCode>" + gParser.get_u32()+ "</cacheLunIOPSResponseCode>";    
                    }
                    
                }
            // The RW status code is appended no matter what graphindex selected.
            GenericXMLParser gParser = new GenericXMLParser("u32", "<OMA>" + rw +"</OMA>",  "SMStatus");
            if(gParser != null)
            {
                returnString = returnString + "<cacheLunstatsResponseCode>" + gParser.get_u32()+ "</cacheLunstatsResponseCode>";    
            }
                // The three attributes echo the request, or fall back to the defaults ""/"12"/"h",
                // so the page can show the current selection again.
                String diskSelectionPara = "";
                if(selectPara != null)
                    diskSelectionPara = constructAttributeValuePair("cachelunpath", selectPara);
                else
                    diskSelectionPara = constructAttributeValuePair("cachelunpath", "");
                    
                String timeIntervalPara1 = "";
                if(timeIntervalPara != null)
                    timeIntervalPara1 = constructAttributeValuePair("timeinterval", timeIntervalPara);
                else
                    timeIntervalPara1 = constructAttributeValuePair("timeinterval", timeInterval);
                    
                String timeUnitPara1 = "";
                if(timeUnitPara != null)
                    timeUnitPara1 = constructAttributeValuePair("timeunit", timeUnitPara);
                else
                    timeUnitPara1 = constructAttributeValuePair("timeunit", hr);
                    
               // With defaults this produces <cachediskperf timeinterval="12" timeunit="h"
               // cachelunpath="">true</cachediskperf>.
               String tag = "<cachediskperf "+timeIntervalPara1 + " " + timeUnitPara1 + " " + diskSelectionPara + ">";
               String cachelunXmlBuff = returnString + tag + "true" + "</cachediskperf>";
                
                returnString = cachelunXmlBuff;
                
                // Any value other than "true", including a missing one, collapses the line graph.
                if (expandStat != null && expandStat.equals("true"))
                {
                    //Makes sure that table is expanded
                    returnString = returnString + "<expandlinegraph>true</expandlinegraph>";
                }
                else
                {
                    //Makes sure that table is collapsed
                    returnString = returnString + "<expandlinegraph>false</expandlinegraph>";
                }
            }

        // Tells the page that performance data was requested but the RW query returned nothing.
        if(showCacheLunStatsPara.equals("true") && (reportDataRW == null || reportDataRW.equals("")))
        {
            String cacheAvailable = "<cacheperfdata_available>false</cacheperfdata_available>";            
            returnString = returnString + cacheAvailable;
        }
        
        // This can follow the true cachediskperf element appended above when RW data exists but
        // getAllCachedLuns returned null.
        if((reportDataRW == null || reportDataRW.equals("")) || responseFromDA == null)
        {
            String cachelunXmlBuff = "<cachediskperf>false</cachediskperf>";
            returnString = returnString + cachelunXmlBuff;
        }
        // When fluidCacheStats is non-null but the usage pane was off, no cacheusage element is
        // written at all.
        if(fluidCacheStats == null || responseFromDA == null)
        {
            String cacheUsageXmlBuff = "<cacheusage>false</cacheusage>";
            returnString = returnString + cacheUsageXmlBuff;
        }
        return returnString;
    }
}
