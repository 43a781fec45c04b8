/*
 * Assembles the XML for a cache statistics page rendered with cachestat.xsl.
 * getXMLStringFromWebPlugin makes four "ssda" agent calls in a fixed order: the cached LUNs, the
 * overall cache statistics, and the RWPERF and RWIOPS data for the LUN named in diskselection over
 * a requested interval. Request flags decide which replies are embedded: cacheusage defaults to
 * true, cachediskperf defaults to false, and graphindex and the expand flags pick graphs and their
 * expanded state. Replies are trimmed with removeXMLProlog, status codes are read from their
 * SMStatus elements, and false markers are added where data is missing.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.common.OMACSUtil;

import javax.servlet.http.HttpServletRequest;

public class CacheStatsWebPlugin extends OMSMDataAreaWebPlugin
{

    public CacheStatsWebPlugin()
    {
        super();
        super.xslDocument = "cachestat.xsl";
    }

    @Override
    public String getHelpContextName(HttpServletRequest request)
    {
        return "fldcsta";
    }

    // Removes the XML prolog from the source string: everything that occurs
    // before checkString is deleted.
    public String removeXMLProlog(String source, String checkString)
    {

        // Example: with source "<a/><xport>1</xport>" and checkString "<xport>", the prefix "<a/>"
        // is taken and deleted, giving "<xport>1</xport>". A source without checkString is
        // returned unchanged.
        int checkStringLocation = source.indexOf(checkString);
        if (checkStringLocation < 0)
        {
            return source;
        }
        String removalString = source.substring(0, checkStringLocation);

        // String.replace deletes every occurrence of the prefix, not only the leading one, so a
        // later identical run of text is removed too. When checkString is at index 0, the prefix
        // is empty and the source is unchanged.
        return source.replace(removalString, "");

    }

    // Builds an attribute="value" pair for an XML tag.
    public String constructAttributeValuePair(String attribute, String value)
    {
        // Example: ("timeunit", "h") gives timeunit="h". The value is escaped, so a double quote
        // inside it cannot close the attribute.
        return (attribute + "=" + "\"" + escapeXml(value) + "\"");
    }

    /**
     * Replaces &, <, >, " and ' with XML entities; null input is returned as null.
     */
    private static String escapeXml(final String value)
    {
        if (value == null)
        {
            return null;
        }
        final StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            final char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {

        String responseBuffer = "";

        // Used when either timeinterval or timeunit is missing, which gives a 12 hour interval.
        String defaultTimeInterval = "12";
        String minuteTimeUnit = "min";
        String hourTimeUnit = "h";
        String dayTimeUnit = "d";
        String weekTimeUnit = "w";
        String monthTimeUnit = "mon";
        String yearTimeUnit = "y";

        // Any of these parameters may be null. cacheusage and cachediskperf get defaults below;
        // the others are tested where they are used.
        String timeInterval = request.getParameter("timeinterval");
        String timeUnit = request.getParameter("timeunit");
        String selectedLunPath = request.getParameter("diskselection");

        String cacheusageStr = request.getParameter("cacheusage");
        String cacheLunPerfStr = request.getParameter("cachediskperf");
        String expandlinegraphStr = request.getParameter("expandlinegraph");
        String graphIndex = request.getParameter("graphindex");
        String expandpiegraphStr = request.getParameter("expandpiegraph");
        String sCurrentInstallDir = OMACSUtil.getInstance().getOMAInstallPath();

        System.out.println("----------------Inside cache stats webplugin---------------");
        // Cache usage is shown by default
        if (cacheusageStr == null)
        {
            cacheusageStr = "true";

        }

        if (cacheLunPerfStr == null)
        {

            // LUN performance data is embedded only when cachediskperf is explicitly "true".
            cacheLunPerfStr = "false";

        }

        // Getting cache LUNs
        String argv0 = "omacmd=getAllCachedLuns";
        String[] argv =
        { argv0 };

        String argvfinal[] = new OMSMUtils().AddInfoToargv(request, argv);

        // A non-null reply is appended as is. It is followed by a cacheLunResponseCode element
        // holding the SMStatus value that GenericXMLParser reads as u32 from the reply wrapped in
        // an OMA element.
        String cacheLunResult = sendCmdToDA("ssda", argvfinal);
        if (cacheLunResult != null)
        {
            responseBuffer += cacheLunResult;
            GenericXMLParser parser = new GenericXMLParser("u32", "<OMA>"
                    + cacheLunResult + "</OMA>", "SMStatus");
            if (parser != null)
            {
                responseBuffer += ("<" + "cacheLunResponseCode" + ">"
                        + parser.get_u32() + "</" + "cacheLunResponseCode"
                        + ">");
            }
        }

        // Get cache usage
        String cacheusageStats1 = "omacmd=getFluidCacheStats";
        String[] argv1 =
        { cacheusageStats1 };

        String argvfinal1[] = new OMSMUtils().AddInfoToargv(request, argv1);
        // The statistics are always requested but embedded only when cacheusage is "true". Whether
        // the reply is null still decides below whether cacheusage=false is emitted.
        String fluidCacheStatsResult = sendCmdToDA("ssda", argvfinal1);

        if (fluidCacheStatsResult != null)
        {
            if (cacheusageStr.equals("true"))
            {
                // The Content wrapper tags and everything before <cluster_status> are stripped, so
                // only the statistics payload is appended.
                fluidCacheStatsResult = fluidCacheStatsResult.replace(
                        "<Content>", "");
                fluidCacheStatsResult = fluidCacheStatsResult.replace(
                        "</Content>", "");
                fluidCacheStatsResult = removeXMLProlog(fluidCacheStatsResult,
                        "<cluster_status>");
                responseBuffer += fluidCacheStatsResult;
                GenericXMLParser parser = new GenericXMLParser("u32", "<OMA>"
                        + fluidCacheStatsResult + "</OMA>", "SMStatus");
                if (parser != null)
                {
                    responseBuffer += ("<"
                            + "cacheusageResponseCode" + ">"
                            + parser.get_u32() + "</" + "cacheusageResponseCode"
                            + ">");
                }
                responseBuffer += ("<" + "cacheusage" + ">" + "true" + "</"
                        + "cacheusage" + ">");
                // expandpiegraph is true only for the exact parameter value "true"; a missing or
                // different value gives false.
                if ((expandpiegraphStr != null) && expandpiegraphStr.equals("true"))
                    responseBuffer += ("<" + "expandpiegraph" + ">" + "true" + "</"
                            + "expandpiegraph" + ">");
                else
                    responseBuffer += ("<" + "expandpiegraph" + ">" + "false" + "</"
                            + "expandpiegraph" + ">");
                
            }

        }

           
        // The interval text is the parsed number followed by the unit, so timeinterval=03 and
        // timeunit=d give "3d". A unit other than min, h, d, w, mon or y leaves it empty, and a
        // non-numeric interval throws NumberFormatException.
        String cacheStatsInterval = "";
        /* prepare the time unit performed to show time in same units in output */
        if (timeInterval != null && timeUnit != null)
        {

            if (timeUnit.equals(hourTimeUnit))
            {
                cacheStatsInterval = Integer.parseInt(timeInterval)
                        + hourTimeUnit;

            }

            if (timeUnit.equals(minuteTimeUnit))
            {
                cacheStatsInterval = Integer.parseInt(timeInterval)
                        + minuteTimeUnit;

            }

            if (timeUnit.equals(dayTimeUnit))
            {
                cacheStatsInterval = Integer.parseInt(timeInterval)
                        + dayTimeUnit;
            }

            if (timeUnit.equals(weekTimeUnit))
            {
                cacheStatsInterval = Integer.parseInt(timeInterval)
                        + weekTimeUnit;
            }

            if (timeUnit.equals(monthTimeUnit))
            {
                cacheStatsInterval = Integer.parseInt(timeInterval)
                        + monthTimeUnit;
            }

            if (timeUnit.equals(yearTimeUnit))
            {
                cacheStatsInterval = Integer.parseInt(timeInterval)
                        + yearTimeUnit;
            }
        }
        else
        {
            // If either parameter is missing, the interval is the default "12h".
            cacheStatsInterval = Integer.parseInt(defaultTimeInterval)
                    + hourTimeUnit;
        }


        // omacmd command for cache stats
        String cachePerfType = "omacmd=getFluidCacheDiskStats";
        // A missing diskselection is sent as Name=null.
        String cachePerfType1 = "Name=" + selectedLunPath;
        String cachePerfType2 = "FluidCacheStatsInterval=" + cacheStatsInterval;
        // This call and the next differ only in graph type, RWPERF here and RWIOPS there. Both are
        // sent whether or not cachediskperf is "true".
        String cachePerfType3 = "FluidCacheGraphType=" + "RWPERF";

        String[] argv2 =
        { cachePerfType, cachePerfType1, cachePerfType2, cachePerfType3 };
        
        String argvfinal2[] = new OMSMUtils().AddInfoToargv(request, argv2);
        String cacheRWperf = sendCmdToDA("ssda", argvfinal2);
        
        String cachePerfType4 = "omacmd=getFluidCacheDiskStats";
        String cachePerfType5 = "Name=" + selectedLunPath;
        String cachePerfType6 = "FluidCacheStatsInterval=" + cacheStatsInterval;
        String cachePerfType7 = "FluidCacheGraphType=" + "RWIOPS";

        String[] argv3 =
        { cachePerfType4, cachePerfType5, cachePerfType6, cachePerfType7 };

        String argvfinal3[] = new OMSMUtils().AddInfoToargv(request, argv3);
        String cacheLunIOPS = sendCmdToDA("ssda", argvfinal3);
        
        // The performance block runs only when the RWPERF reply is non-empty and cachediskperf is
        // "true". The IOPS reply is considered only inside this block.
        if ((cacheRWperf != null) && !(cacheRWperf.equals(""))
                && cacheLunPerfStr.equals("true"))
        {

            cacheRWperf = cacheRWperf.replace("<Content>", "");
            cacheRWperf = cacheRWperf.replace("</Content>", "");
            // After the Content tags and the prolog before <xport> are removed, the reply is
            // wrapped in an RW element.
            cacheRWperf = removeXMLProlog(cacheRWperf, "<xport>");

            cacheRWperf = "<RW>" + cacheRWperf + "</RW>";
            // graphindex selects the graph: null embeds both RW and IOPS, "0" only RW, "1" only
            // IOPS, and any other value neither. The status codes are still added in every case.
            if ((graphIndex == null) || (graphIndex != null && graphIndex.equals("0")))
                responseBuffer += cacheRWperf;

            if ((cacheLunIOPS != null) && !(cacheLunIOPS.equals("")))
            {

                cacheLunIOPS = cacheLunIOPS.replace("<Content>", "");
                cacheLunIOPS = cacheLunIOPS.replace("</Content>", "");
                cacheLunIOPS = removeXMLProlog(cacheLunIOPS, "<xport>");

                cacheLunIOPS = "<IOPS>" + cacheLunIOPS + "</IOPS>";
                if ((graphIndex == null) || (graphIndex != null && graphIndex.equals("1")))
                    responseBuffer += cacheLunIOPS;

                // The IOPS status is parsed from the processed text, which is already wrapped in
                // IOPS and then wrapped again in an OMA element.
                GenericXMLParser parser = new GenericXMLParser("u32", "<OMA>"
                        + cacheLunIOPS + "</OMA>", "SMStatus");
                if (parser != null)
                {
                    responseBuffer += ("<" + "cacheLunIOPSResponseCode"
                            + ">" + parser.get_u32() + "</"
                            + "cacheLunIOPSResponseCode" + ">");
                }
            }

            // The RW status is read from the processed RW string, wrapped in an OMA element like
            // the other replies.
            GenericXMLParser parser = new GenericXMLParser("u32", "<OMA>"
                    + cacheRWperf + "</OMA>", "SMStatus");
            if (parser != null)
            {
                responseBuffer += ("<" + "cacheLunstatsResponseCode" + ">"
                        + parser.get_u32() + "</" + "cacheLunstatsResponseCode"
                        + ">");
            }

            // Missing parameters fall back to an empty LUN path, the interval 12 and the unit h;
            // each attribute falls back on its own.
            String cacheLunPathString;
            if (selectedLunPath != null)
            {
                cacheLunPathString = constructAttributeValuePair(
                        "cachelunpath", selectedLunPath);
            }
            else
            {
                cacheLunPathString = constructAttributeValuePair(
                        "cachelunpath", "");
            }

            String timeIntervalString;
            if (timeInterval != null)
            {
                timeIntervalString = constructAttributeValuePair(
                        "timeinterval", timeInterval);
            }
            else
            {
                timeIntervalString = constructAttributeValuePair(
                        "timeinterval", defaultTimeInterval);
            }

            String timeUnitString;

            if (timeUnit != null)
            {
                timeUnitString = constructAttributeValuePair("timeunit",
                        timeUnit);
            }
            else
            {
                timeUnitString = constructAttributeValuePair("timeunit",
                        hourTimeUnit);
            }

            // With none of these parameters present, this gives <cachediskperf timeinterval="12"
            // timeunit="h" cachelunpath="">true</cachediskperf>.
            String cacheDiskperfOpenTag = "<" + "cachediskperf" + " "
                    + timeIntervalString + " " + timeUnitString + " "
                    + cacheLunPathString + ">";

            responseBuffer += cacheDiskperfOpenTag + "true"
                    + "</" + "cachediskperf" + ">";

            // expandlinegraph follows the same exact-"true" rule as expandpiegraph.
            if ((expandlinegraphStr != null) && expandlinegraphStr.equals("true"))
                responseBuffer += ("<" + "expandlinegraph" + ">" + "true" + "</"
                        + "expandlinegraph" + ">");
            else
                responseBuffer += ("<" + "expandlinegraph" + ">" + "false" + "</"
                        + "expandlinegraph" + ">");
            

        }

        // Performance data was requested but the RWPERF reply is null or empty, so
        // cacheperfdata_available=false is added.
        if (cacheLunPerfStr.equals("true") && (cacheRWperf == null || cacheRWperf.equals("")))
        {
            responseBuffer += ("<" + "cacheperfdata_available" + ">" + "false"
                    + "</" + "cacheperfdata_available" + ">");
        }

        // No LUN or no performance data
        if (((cacheRWperf == null) || (cacheRWperf.equals("")))
                || (cacheLunResult == null))
        {
            // Added when there is no RW data or no cached LUN reply, whatever the value of
            // cachediskperf.
            responseBuffer += ("<" + "cachediskperf" + ">" + "false" + "</"
                    + "cachediskperf" + ">");
        }

        // cacheusage=false is added when either the statistics reply or the LUN reply is null. If
        // both are present and cacheusage was not "true", no cacheusage element is emitted at all.
        if (fluidCacheStatsResult == null || cacheLunResult == null)
        {
            responseBuffer += ("<" + "cacheusage" + ">" + "false" + "</"
                    + "cacheusage" + ">");
        }

        return responseBuffer;
    }

}
