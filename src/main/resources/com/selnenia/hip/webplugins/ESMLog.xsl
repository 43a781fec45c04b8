<?xml version="1.0" encoding="UTF-8"?>
<!-- First pass of the ESM log page: the log entries the agent answers, as records of severity, date and description. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <ESMLog rights="{OMAUserRights}" trueAdmin="{IsTrueAdmin}" status="{SMStatus}">
      <xsl:for-each select=".//LogEntry">
        <Record severity="{Severity}" date="{TimeStamp}"><xsl:value-of select="Description"/></Record>
      </xsl:for-each>
    </ESMLog>
  </xsl:template>
</xsl:stylesheet>
