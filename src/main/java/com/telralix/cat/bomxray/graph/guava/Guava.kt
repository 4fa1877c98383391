package com.telralix.cat.bomxray.graph.guava
