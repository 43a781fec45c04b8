<?xml version="1.0" encoding="UTF-8"?>
<!-- Second pass of the ESM log page: the records sorted by severity, ascending. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/ESMLog">
    <ESMLog sortkey="severity" order="ascending">
      <xsl:copy-of select="@*"/>
      <xsl:for-each select="Record">
        <xsl:sort select="@severity" data-type="number" order="ascending"/>
        <xsl:copy-of select="."/>
      </xsl:for-each>
    </ESMLog>
  </xsl:template>
</xsl:stylesheet>
