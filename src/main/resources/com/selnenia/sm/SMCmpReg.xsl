<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the storage agent's tree information into the sm component list of the console's tree. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <ComponentList>
      <xsl:if test="SMStatus = 0">
        <Component name="Storage" displayName="Storage" href="./DataArea?plugin=com.selnenia.sm.webplugins.StorageInfoWebPlugin"/>
      </xsl:if>
    </ComponentList>
  </xsl:template>
</xsl:stylesheet>
