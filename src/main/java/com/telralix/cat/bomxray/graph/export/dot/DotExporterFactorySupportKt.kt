package com.telralix.cat.bomxray.graph.export.dot
