package com.telralix.cat.bomxray.graph.index
