/*
 * Unchecked exception whose message names the runtime class of the given Poi.
 */
package com.cylemex.autopass.maps

import com.cylemex.autopass.domain.model.poi.Poi

class NotSupportConvertToMarkerOptionException(poi: Poi) :
  RuntimeException("${poi.javaClass.name} not support this kind poi convert to marker option")
